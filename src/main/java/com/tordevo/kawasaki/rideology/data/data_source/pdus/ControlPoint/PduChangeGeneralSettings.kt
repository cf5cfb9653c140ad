/*
 * Packs general settings into an 11-byte control point PDU and exposes the same values through
 * GeneralSettingsInterface. The values are captured once in init, which builds the bytes right
 * away, so the getters always report what was encoded. The header holds the message type's raw
 * value and expected length. Four small fields share byte 2, the date and time parts take one byte
 * each, the units share byte 8, and the riding log frequency fills the top of byte 10.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

class PduChangeGeneralSettings (
    autosync: Int,
    notifyCallEmail: Int,
    dateFormat: Int,
    clockFormat: Int,
    day: Int,
    month: Int,
    year: Int,
    hour: Int,
    minutes: Int,
    unitDistance: Int,
    unitMileage: Int,
    unitTemperature: Int,
    unitPressure: Int,
    shiftLamp: Int,
    frequency: Int
):
    PduControlPoint(MessageType(MessageType.MessageTypeEnum.CHANGE_GENERAL_SETTINGS)), GeneralSettingsInterface {

    private val mPdu: ByteArray
    private var mAutoSync: Int
    private var mNotifyCallMail: Int
    private var mDateFormat: Int
    private var mClockFormat: Int
    private var mDay: Int
    private var mMonth: Int
    private var mYear: Int
    private var mClockHour: Int
    private var mClockMinute: Int
    private var mUnitDistance: Int
    private var mUnitMileage: Int
    private var mUnitTemperature: Int
    private var mUnitTirePressure: Int
    private var mShiftLamp: Int
    private var mFrequencyRidingLog: Int

    init {

        mAutoSync = autosync
        mNotifyCallMail = notifyCallEmail
        mDateFormat = dateFormat
        mClockFormat = clockFormat
        mDay = day
        mMonth = month
        mYear = year
        mClockHour = hour
        mClockMinute = minutes
        mUnitDistance = unitDistance
        mUnitMileage = unitMileage
        mUnitTemperature = unitTemperature
        mUnitTirePressure = unitPressure
        mShiftLamp = shiftLamp
        mFrequencyRidingLog = frequency

        Log.i(TAG, "init mAutoSync = $mAutoSync , mNotifyCallMail= $mNotifyCallMail mDateFormat= $mDateFormat mClockFormat= $mClockFormat")

        // Byte 2 holds two bits each at 7-6, 5-4, 3-2 and 1-0, joined with +, so an oversized
        // value carries into the next slot; autosync 2, notify 1, date 0, clock 1 give 128+16+0+1
        // = 145, stored as the signed byte -111. Byte 8 puts distance at bits 5-4, mileage at 3-2,
        // temperature at bit 1 and pressure at bit 0; 1, 1, 1, 0 give 16+4+2 = 22.
        mPdu = ByteArray(PDU_SIZE)
        mPdu[0] = messageType.messageTypeEnumValue.rawValue.toByte()
        mPdu[1] = messageType.expectedLength().toByte()

        //autosync  notif    mDate mClock
        mPdu[2] = ((mAutoSync shl 6) + (mNotifyCallMail shl 4) + (mDateFormat shl 2) + (mClockFormat)).toByte()

        // Each of these keeps only the low 8 bits of its Int, so 300 would be sent as 44.
        mPdu[3] = mDay.toByte()
        mPdu[4] = mMonth.toByte()
        mPdu[5] = mYear.toByte()
        mPdu[6] = mClockHour.toByte()
        mPdu[7] = mClockMinute.toByte()

        //distance     milege    temp      pressure
        mPdu[8]  = ((mUnitDistance shl 4) + (mUnitMileage shl 2) + (mUnitTemperature shl 1) + (mUnitTirePressure)).toByte()


        // The shift lamp takes a whole byte. The frequency after it goes in bits 7-4 with the low
        // bits zero, so frequency 3 gives 48.
        mPdu[9] =  mShiftLamp.toByte()

        //        freq  remaining
        mPdu[10] = (mFrequencyRidingLog shl 4).toByte()
    }

    /**
     * Copies another settings object, but autosync is the literal 2 on this path whatever that
     * object holds. No ID is carried over, and getIDValue returns null.
     */
    constructor(settings : GeneralSettingsInterface)
    :this(
        2,
        settings.notifyCallAndMailValue,
        settings.dateFormatValue,
        settings.clockFormatValue,
        settings.dayValue,
        settings.monthValue,
        settings.yearValue,
        settings.hourValue,
        settings.minuteValue,
        settings.unitDistanceAndSpeedValue,
        settings.unitMilegeValue,
        settings.unitTemperatureValue,
        settings.unitPressureValue,
        settings.shiftLampValue,
        settings.frequencyRidingLogValue
    )

    override fun getAutosyncValue(): Int = mAutoSync

    override fun getNotifyCallAndMailValue(): Int = mNotifyCallMail

    override fun getDateFormatValue(): Int = mDateFormat

    override fun getClockFormatValue(): Int = mClockFormat

    override fun getDayValue(): Int = mDay

    override fun getMonthValue(): Int = mMonth

    override fun getYearValue(): Int = mYear

    override fun getHourValue(): Int = mClockHour

    override fun getMinuteValue(): Int = mClockMinute

    override fun getUnitDistanceAndSpeedValue(): Int = mUnitDistance

    override fun getUnitMilegeValue(): Int = mUnitMileage

    override fun getUnitTemperatureValue(): Int = mUnitTemperature

    override fun getUnitPressureValue(): Int = mUnitTirePressure

    override fun getShiftLampValue(): Int = mShiftLamp

    override fun getFrequencyRidingLogValue(): Int = mFrequencyRidingLog

    override fun getIDValue(): Int? = null


    override fun getPdu(): ByteArray {
        return mPdu
    }

    companion object {
        private const val TAG = "PduChangeGeneralSetting"
        private const val PDU_SIZE = 11

    }
}
