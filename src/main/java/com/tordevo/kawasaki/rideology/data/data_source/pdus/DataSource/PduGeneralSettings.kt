/*
 * Decodes a general-settings PDU and serves its values through GeneralSettingsInterface. The init
 * block reads fifteen fields from the payload in a fixed sequence into private properties, and the
 * getters return them, adding START_COUNTING_YEAR to the year. Each parse method catches a
 * BitReaderException on its own, so a failed read keeps that field's default and parsing goes on
 * with the next field. toString renders the enum-like fields through the GeneralSettings text
 * helpers and prints the date and time numbers as they are.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.general_settings.GeneralSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

class PduGeneralSettings(data: ByteArray) : PduDataSource(data), GeneralSettingsInterface {

    /**
     * These initializers sit above init and so run before parsing; moving them below init would
     * overwrite the parsed values with defaults. Date and time fields default to 0, and the
     * settings fields default to 0xff.
     */
    private var day                 = 0
    private var month               = 0
    private var year                = 0
    private var hour                = 0
    private var minute              = 0
    private var autosync            = 0xff
    private var notifyCalMail       = 0xff
    private var dateFormat          = 0xff
    private var clockFormat         = 0xff
    private var unitDistanceAndSpeed= 0xff
    private var unitMileage         = 0xff
    private var unitTemperature     = 0xff
    private var unitTirePressure    = 0xff
    private var shiftLamp           = 0xff
    private var frequencyRidingLog  = 0xff

    /**
     * This PDU carries no ID, so there is none to return.
     */
    override fun getIDValue(): Int? = null

    /**
     * Getters return the stored values unchanged, including the 0xff default when a read failed.
     */
    override fun getAutosyncValue(): Int = autosync

    override fun getNotifyCallAndMailValue(): Int = notifyCalMail

    override fun getDateFormatValue(): Int = dateFormat

    override fun getClockFormatValue(): Int = clockFormat

    /**
     * Day, month, hour and minute are returned raw; only the year is shifted.
     */
    override fun getDayValue(): Int = day

    override fun getMonthValue(): Int = month

    // The PDU carries the year as an offset from START_COUNTING_YEAR
    override fun getYearValue(): Int = year + START_COUNTING_YEAR


    override fun getHourValue(): Int = hour

    override fun getMinuteValue(): Int = minute

    override fun getUnitDistanceAndSpeedValue(): Int = unitDistanceAndSpeed

    override fun getUnitMilegeValue(): Int = unitMileage

    override fun getUnitTemperatureValue(): Int = unitTemperature

    override fun getUnitPressureValue(): Int = unitTirePressure

    override fun getShiftLampValue(): Int = shiftLamp

    override fun getFrequencyRidingLogValue(): Int = frequencyRidingLog

    companion object {
        private const val TAG = "PduGeneralSettings"
        /**
         * Added to the raw year in getYearValue: a raw 24 gives 2024, and a failed year read
         * leaves 0, giving 2000.
         */
        private const val START_COUNTING_YEAR = 2000
        private val autosyncConf = BitIO.FieldConfig(2, 0, 1f, 2f, 1f)
        private val notiCallMailConf = BitIO.FieldConfig(2, 0, 1f, 3f, 0f)
        private val dateFormatConf = BitIO.FieldConfig(2, 0, 1f, 2f, 0f)
        private val clockFormatConf = BitIO.FieldConfig(2, 0, 1f, 1f, 0f)
        private val dayConf = BitIO.FieldConfig(5, 3, 1f, 31f, 1f)
        private val monthConf = BitIO.FieldConfig(4, 4, 1f, 12f, 1f)
        private val yearConf = BitIO.FieldConfig(7, 1, 1f, 127f, 0f)
        private val hourConf = BitIO.FieldConfig(5, 3, 1f, 23f, 0f)
        private val minuteConf = BitIO.FieldConfig(6, 2, 1f, 60f, 0f)
        private val unitDistanceAndSpeedConf = BitIO.FieldConfig(1, 3, 1f, 1f, 0f)
        private val unitMileageConf = BitIO.FieldConfig(2, 0, 1f, 3f, 0f)
        private val unitTemperatureConf = BitIO.FieldConfig(1, 0, 1f, 1f, 0f)
        private val unitTirePressureConf = BitIO.FieldConfig(1, 0, 1f, 1f, 0f)
        private val shiftLampConf = BitIO.FieldConfig(7, 1, 1f, 60f, 1f)
        private val frequencyRidingLogConf = BitIO.FieldConfig(4, 0, 1f, 4f, 0f)
    }

    /**
     * Every field is read by a nextUint8Field call on the same BitReader in this sequence, so the
     * order of the calls must follow the payload layout; reordering them would change which bits
     * each later field receives.
     */
    init {
        Log.i(TAG, "init")
        // Set before any field is parsed, so the type is in place even if reads fail.
        messageType = MessageType(MessageType.MessageTypeEnum.GENERAL_SETTINGS)
        parseAutosync()
        parseNotifyCallMail()
        parseDateFormat()
        parseClockFormat()
        parseDay()
        parseMonth()
        parseYear()
        parseHour()
        parseMinute()
        parseUnitDistanceAndSpeed()
        parseUnitMileage()
        parseUnitTemperature()
        parseUnitTirePressure()
        parseShiftLamp()
        parseFrequencyRiddingLog()
    }

    /**
     * yearValue calls getYearValue, so the printed year already includes START_COUNTING_YEAR.
     */
    override fun toString(): String {
        return "PduGeneralSettings: { \n\tautosync: " + GeneralSettings.autosyncText(
            autosync
        ) +
                "\n\tnotifyCall&Mail: " + GeneralSettings.notifyText(notifyCalMail) +
                "\n\tdateFormat: " + GeneralSettings.dateFormatText(dateFormat) +
                "\n\tclockFormat: " + GeneralSettings.clockFormatText(clockFormat) +
                "\n\tday: " + day + "\n\tmonth: " + month + "\n\tyear: " + yearValue +
                "\n\thour: " + hour + "\n\tminute: " + minute +
                "\n\tunitDistanceAndSpeed: " + GeneralSettings.unitDistanceAndSpeedText(unitDistanceAndSpeed) +
                "\n\tunitMileage: " + GeneralSettings.unitMileageText(unitMileage) +
                "\n\tunitTemperature: " + GeneralSettings.unitTemperatureText(unitTemperature) +
                "\n\tunitTirePressure: " + GeneralSettings.unitPressureText(unitTirePressure) +
                "\n\tshiftLamp: " + GeneralSettings.shiftModeTextText(shiftLamp) +
                "\n\tfrequencyRidingLog: " + GeneralSettings.frequencyText(frequencyRidingLog) +
                "\n\t} \n"
    }

    /**
     * Like every parse method below, it catches BitReaderException, prints the stack trace and
     * returns, so autosync stays 0xff if the read fails.
     */
    private fun parseAutosync() {
        try {
            autosync = nextUint8Field(autosyncConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    private fun parseNotifyCallMail() {
        try {
            notifyCalMail = nextUint8Field(notiCallMailConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    private fun parseDateFormat() {
        try {
            dateFormat = nextUint8Field(dateFormatConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    private fun parseClockFormat() {
        try {
            clockFormat = nextUint8Field(clockFormatConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * A failed read leaves day at 0, unlike the settings fields, which keep 0xff.
     */
    private fun parseDay() {
        try {
            day = nextUint8Field(dayConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * A failed read leaves month at 0.
     */
    private fun parseMonth() {
        try {
            month = nextUint8Field(monthConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * Stores the raw value only; getYearValue applies the offset when the year is read.
     */
    private fun parseYear() {
        try {
            year = nextUint8Field(yearConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * A failed read leaves hour at 0, which cannot be told apart from a real reading of 0.
     */
    private fun parseHour() {
        try {
            hour = nextUint8Field(hourConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    private fun parseMinute() {
        try {
            minute = nextUint8Field(minuteConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * A failed read leaves unitDistanceAndSpeed at 0xff, which toString passes as is to
     * GeneralSettings.unitDistanceAndSpeedText.
     */
    private fun parseUnitDistanceAndSpeed() {
        try {
            unitDistanceAndSpeed = nextUint8Field(unitDistanceAndSpeedConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * Like the other unit fields, unitMileage keeps 0xff on a failed read and is printed through
     * its own GeneralSettings helper.
     */
    private fun parseUnitMileage() {
        try {
            unitMileage = nextUint8Field(unitMileageConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    private fun parseUnitTemperature() {
        try {
            unitTemperature = nextUint8Field(unitTemperatureConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    private fun parseUnitTirePressure() {
        try {
            unitTirePressure = nextUint8Field(unitTirePressureConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * shiftLamp keeps 0xff if this read fails, and getShiftLampValue then returns 0xff to callers.
     */
    private fun parseShiftLamp() {
        try {
            shiftLamp = nextUint8Field(shiftLampConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

    /**
     * This is the last field read, so a failure here affects only frequencyRidingLog, since
     * nothing is parsed after it.
     */
    private fun parseFrequencyRiddingLog() {
        try {
            frequencyRidingLog = nextUint8Field(frequencyRidingLogConf).toInt()
        } catch (exception: BitReader.BitReaderException) {
            exception.printStackTrace()
        }
    }

}
