/*
 * Stores one set of vehicle display and sync settings as a Realm record of integer codes, and
 * supplies the code tables, code-to-label helpers and per-model lists of accepted codes. Objects
 * are built empty through the no-arg constructor, from explicit values, or by copying any
 * GeneralSettingsInterface through its getters; the overridden getters return the stored fields
 * unchanged. The companion helpers are stateless: each text helper matches one value exactly and
 * falls back to "UNKNOWN", and each getSupported...For function switches on VehicleModel.modelID
 * and returns a fresh list, left empty when the id matches no branch. Coded fields use 0xFF for an
 * unknown value.
 */
package com.tordevo.kawasaki.rideology.data.data_source.general_settings

import android.util.Log

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * Realm creates proxy subclasses of its model classes, which is why this class and every stored
 * property are declared open. Instances carry no logic beyond holding values; meaning comes from
 * the companion code tables.
 */
@RealmClass
open class GeneralSettings: RealmObject, GeneralSettingsInterface {
    /**
     * Primary key of the stored record. The no-arg and interface-copy constructors both set it to
     * INVALID_ID (0), so only the full constructor or a later assignment gives it another value.
     */
    @PrimaryKey
    open var id: Int = 0
    /**
     * Holds AUTOSYNC_ON (0x02), AUTOSYNC_OFF (0x01) or AUTOSYNC_UNKNOWN (0xFF). There is no code
     * 0, so the property default of 0 reads as "UNKNOWN" in autosyncText.
     */
    open var autosync: Int = 0
    /**
     * Holds one of the NOTIFY_* codes. NOTIFY_CALL_MAIL (0x03) has the same bits as NOTIFY_CALL
     * (0x01) combined with NOTIFY_MAIL (0x02), but notifyText compares whole values, not bits.
     */
    open var notify: Int = 0
    /**
     * Holds DATE_FORMAT_YMD (0x00), DMY (0x01), MDY (0x02) or UNKNOWN (0xFF). Unlike the no-arg
     * constructor, which sets 0xFF, the bare property default of 0 reads as YMD.
     */
    open var dateFormat: Int = 0
    /**
     * Holds CLOCK_FORMAT_H12 (0x00), H24 (0x01) or UNKNOWN (0xFF); a value of 0 shows as "H12" in
     * clockFormatText.
     */
    open var clockFormat: Int = 0
    /**
     * Day, month, year, hour and minute are stored as plain numbers exactly as passed in. Nothing
     * in this class checks their ranges, and both the property defaults and the no-arg constructor
     * leave them at 0.
     */
    open var day: Int = 0
    open var month: Int = 0
    open var year: Int = 0
    open var hour: Int = 0
    open var minute: Int = 0
    /**
     * Holds UNIT_DISTANCE_AND_SPEED_METRIC (0x00), IMPERIAL (0x01) or UNKNOWN (0xFF). It is
     * exposed through getUnitDistanceAndSpeedValue.
     */
    open var unitDistance: Int = 0
    /**
     * Holds one of the four UNIT_MILEAGE_* codes or 0xFF. getSupportedUnitMileageFor takes a value
     * of this kind to decide which pair of units to offer.
     */
    open var unitMileage: Int = 0
    /**
     * Holds UNIT_TEMPERATURE_DEG_C (0x00), DEG_F (0x01) or UNKNOWN (0xFF).
     */
    open var unitTemperature: Int = 0
    /**
     * Holds UNIT_PRESSURE_KPA (0x00), PSI (0x01) or UNKNOWN (0xFF).
     */
    open var unitPressure: Int = 0
    /**
     * Holds a SHIFT_MODE_* code between 0x01 and 0x3C, or 0xFF. Code 0 matches no constant, so the
     * property default reads as "UNKNOWN" in shiftModeTextText.
     */
    open var shiftLamp: Int = 0
    /**
     * Holds FREQUENCY_0 to FREQUENCY_4 (0x00 to 0x04) or FREQUENCY_UNKNOWN (0xFF). The field name
     * is used as spelled; the matching getter is getFrequencyRidingLogValue.
     */
    open var frequencyRindingLog: Int = 0

    /**
     * Realm needs a public no-arg constructor so it can create instances when it reads records.
     * This one delegates to the full constructor with every coded field set to its _UNKNOWN value
     * (0xFF) and with the id and the date and time fields set to 0. As a result, each text helper
     * returns "UNKNOWN" for a freshly built object.
     */
    constructor(): this(id = GeneralSettings.INVALID_ID,
            autosync = GeneralSettings.AUTOSYNC_UNKNOWN,
            notify = GeneralSettings.NOTIFY_UNKNOWN,
            dateFormat = GeneralSettings.DATE_FORMAT_UNKNOWN,
            clockFormat = GeneralSettings.CLOCK_FORMAT_UNKNOWN,
            day = 0,
            month = 0,
            year = 0,
            hour = 0,
            minute = 0,
            unitDistance = GeneralSettings.UNIT_DISTANCE_AND_SPEED_UNKNOWN,
            unitMileage = GeneralSettings.UNIT_MILEAGE_UNKNOWN,
            unitTemperature = GeneralSettings.UNIT_TEMPERATURE_UNKNOWN,
            unitPressure = GeneralSettings.UNIT_PRESSURE_UNKNOWN,
            shiftLamp = GeneralSettings.SHIFT_MODE_UNKNOWN,
            frequencyRindingLog = GeneralSettings.FREQUENCY_UNKNOWN)

    /**
     * Takes every field explicitly and stores it without validation. Any Int is kept as given,
     * including values outside the code tables, which the text helpers then report as "UNKNOWN".
     */
    constructor(
            id: Int,
            autosync: Int,
            notify: Int,
            dateFormat: Int,
            clockFormat: Int,
            day: Int,
            month: Int,
            year: Int,
            hour: Int,
            minute: Int,
            unitDistance: Int,
            unitMileage: Int,
            unitTemperature: Int,
            unitPressure: Int,
            shiftLamp: Int,
            frequencyRindingLog: Int
    ){
        // The "= 0" property initializers have already run by the time this body executes, so
        // these assignments replace them. The order of the assignments does not matter because no
        // field depends on another.
        this.id = id
        this.autosync = autosync
        this.notify = notify
        this.dateFormat = dateFormat
        this.clockFormat = clockFormat
        this.day = day
        this.month = month
        this.year = year
        this.hour = hour
        this.minute = minute
        this.unitDistance = unitDistance
        this.unitMileage = unitMileage
        this.unitTemperature = unitTemperature
        this.unitPressure = unitPressure
        this.shiftLamp = shiftLamp
        this.frequencyRindingLog = frequencyRindingLog
    }

    /**
     * Copies the fifteen non-key values from any GeneralSettingsInterface through its getters, but
     * sets id to INVALID_ID instead of reading getIDValue. For example, a source with id 5 and
     * autosync 0x02 produces a copy with id 0 and autosync 0x02.
     */
    constructor(settings: GeneralSettingsInterface): this(id = GeneralSettings.INVALID_ID,
            autosync = settings.getAutosyncValue(),
            notify = settings.getNotifyCallAndMailValue(),
            dateFormat = settings.getDateFormatValue(),
            clockFormat = settings.getClockFormatValue(),
            day = settings.getDayValue(),
            month = settings.getMonthValue(),
            year = settings.getYearValue(),
            hour = settings.getHourValue(),
            minute = settings.getMinuteValue(),
            unitDistance = settings.getUnitDistanceAndSpeedValue(),
            unitMileage = settings.getUnitMilegeValue(),
            unitTemperature = settings.getUnitTemperatureValue(),
            unitPressure = settings.getUnitPressureValue(),
            shiftLamp = settings.getShiftLampValue(),
            frequencyRindingLog = settings.getFrequencyRidingLogValue())

    /**
     * The interface declares an Int? result, but id is a non-null Int here, so this override never
     * returns null.
     */
    override fun getIDValue(): Int? {
        return id
    }

    /**
     * This getter and the ones after it return their fields unchanged. They are how the copy
     * constructor reads any GeneralSettingsInterface, including another GeneralSettings.
     */
    override fun getAutosyncValue(): Int {
        return autosync
    }

    /**
     * Returns the notify field; the getter name refers to calls and mail, matching the NOTIFY_*
     * codes.
     */
    override fun getNotifyCallAndMailValue(): Int {
        return notify
    }

    override fun getDateFormatValue(): Int {
        return dateFormat
    }

    override fun getClockFormatValue(): Int {
        return clockFormat
    }

    override fun getDayValue(): Int {
        return day
    }

    override fun getMonthValue(): Int {
        return month
    }

    override fun getYearValue(): Int {
        return year
    }

    override fun getHourValue(): Int {
        return hour
    }

    override fun getMinuteValue(): Int {
        return minute
    }

    override fun getUnitDistanceAndSpeedValue(): Int {
        return unitDistance
    }

    /**
     * The getter name follows the interface spelling; it returns the unitMileage field.
     */
    override fun getUnitMilegeValue(): Int {
        return unitMileage
    }

    override fun getUnitTemperatureValue(): Int {
        return unitTemperature
    }

    override fun getUnitPressureValue(): Int {
        return unitPressure
    }

    override fun getShiftLampValue(): Int {
        return shiftLamp
    }

    /**
     * Returns the frequencyRindingLog field under the interface's getFrequencyRidingLogValue name.
     */
    override fun getFrequencyRidingLogValue(): Int {
        return frequencyRindingLog
    }

    /**
     * The companion holds the byte-sized codes for each setting, the shift-mode and feature codes,
     * the label helpers and the per-model support lists. The only state is the constant TAG, so
     * every function here can be called from any thread without setup.
     */
    companion object{
        /**
         * Equal to Kotlin's default Int value, so an id that was never assigned also reads as
         * invalid.
         */
        const val INVALID_ID = 0

        /**
         * Autosync has no zero code: OFF is 0x01 and ON is 0x02. A value of 0 therefore counts as
         * unknown, as 0xFF does.
         */
        const val AUTOSYNC_ON = 0x02
        const val AUTOSYNC_OFF = 0x01
        const val AUTOSYNC_UNKNOWN = 0xFF

        /**
         * CALL and MAIL occupy separate bits, and CALL_MAIL is their combination: 0x01 or 0x02
         * gives 0x03. OFF (0x00) has neither bit set.
         */
        const val NOTIFY_OFF = 0x00
        const val NOTIFY_CALL = 0x01
        const val NOTIFY_MAIL = 0x02
        const val NOTIFY_CALL_MAIL = 0x03
        const val NOTIFY_UNKNOWN = 0xFF

        /**
         * The date-format codes run from 0x00 (YMD) to 0x02 (MDY); getSupportedDateFormatFor lists
         * them in ascending code order.
         */
        const val DATE_FORMAT_MDY = 0x02
        const val DATE_FORMAT_DMY = 0x01
        const val DATE_FORMAT_YMD = 0x00
        const val DATE_FORMAT_UNKNOWN = 0xFF

        /**
         * H12 is 0x00 and H24 is 0x01. getSupportedClockFormatFor lists H12 first.
         */
        const val CLOCK_FORMAT_H24 = 0x01
        const val CLOCK_FORMAT_H12 = 0x00
        const val CLOCK_FORMAT_UNKNOWN = 0xFF


        /**
         * Pressure has two codes plus 0xFF for unknown.
         */
        const val UNIT_PRESSURE_KPA = 0x00
        const val UNIT_PRESSURE_PSI = 0x01
        const val UNIT_PRESSURE_UNKNOWN = 0xFF

        /**
         * Codes 0x00 and 0x01 form one pair and 0x02 and 0x03 the other.
         * getSupportedUnitMileageFor only ever offers one of these two pairs at a time.
         */
        const val UNIT_MILEAGE_KLM = 0x00
        const val UNIT_MILEAGE_L100KM = 0x01
        const val UNIT_MILEAGE_MPG_US = 0x02
        const val UNIT_MILEAGE_MPG_UK = 0x03
        const val UNIT_MILEAGE_UNKNOWN = 0xFF

        /**
         * This value fills the 0x0A slot between FEATURE_UNIT_DISTANCE (0x09) and
         * FEATURE_UNIT_TEMPERATURE (0x0B) in the feature block further down.
         * getSupportedFeaturesFor includes it for every model id it lists.
         */
        const val FEATURE_UNIT_MILEAGE = 0x0A

        /**
         * Celsius is 0x00 and Fahrenheit is 0x01; 0xFF stands for unknown.
         */
        const val UNIT_TEMPERATURE_DEG_C = 0x00
        const val UNIT_TEMPERATURE_DEG_F = 0x01
        const val UNIT_TEMPERATURE_UNKNOWN = 0xFF

        /**
         * Metric is 0x00 and imperial is 0x01; one code covers both distance and speed.
         */
        const val UNIT_DISTANCE_AND_SPEED_METRIC = 0x00
        const val UNIT_DISTANCE_AND_SPEED_IMPERIAL = 0x01
        const val UNIT_DISTANCE_AND_SPEED_UNKNOWN = 0xFF

        /**
         * OFF is 0x01 and the numbered codes rise by one for each step of 250 in the name suffix,
         * starting at L3000 = 0x02. The general formula is code = 2 + (n − 3000) / 250. For
         * example, L4000 gives 2 + 4 = 6 (0x06) and L17500 gives 2 + 58 = 60 (0x3C). That yields
         * sixty codes from 0x01 to 0x3C, with 0xFF for unknown.
         */
        const val SHIFT_MODE_OFF = 0x01
        const val SHIFT_MODE_L3000 = 0x02
        const val SHIFT_MODE_L3250 = 0x03
        const val SHIFT_MODE_L3500 = 0x04
        const val SHIFT_MODE_L3750 = 0x05
        const val SHIFT_MODE_L4000 = 0x06
        const val SHIFT_MODE_L4250 = 0x07
        const val SHIFT_MODE_L4500 = 0x08
        const val SHIFT_MODE_L4750 = 0x09
        const val SHIFT_MODE_L5000 = 0x0A
        const val SHIFT_MODE_L5250 = 0x0B
        const val SHIFT_MODE_L5500 = 0x0C
        const val SHIFT_MODE_L5750 = 0x0D
        const val SHIFT_MODE_L6000 = 0x0E
        const val SHIFT_MODE_L6250 = 0x0F
        const val SHIFT_MODE_L6500 = 0x10
        const val SHIFT_MODE_L6750 = 0x11
        const val SHIFT_MODE_L7000 = 0x12
        const val SHIFT_MODE_L7250 = 0x13
        const val SHIFT_MODE_L7500 = 0x14
        const val SHIFT_MODE_L7750 = 0x15
        const val SHIFT_MODE_L8000 = 0x16
        const val SHIFT_MODE_L8250 = 0x17
        const val SHIFT_MODE_L8500 = 0x18
        const val SHIFT_MODE_L8750 = 0x19
        const val SHIFT_MODE_L9000 = 0x1A
        const val SHIFT_MODE_L9250 = 0x1B
        const val SHIFT_MODE_L9500 = 0x1C
        const val SHIFT_MODE_L9750 = 0x1D
        const val SHIFT_MODE_L10000 = 0x1E
        const val SHIFT_MODE_L10250 = 0x1F
        const val SHIFT_MODE_L10500 = 0x20
        const val SHIFT_MODE_L10750 = 0x21
        const val SHIFT_MODE_L11000 = 0x22
        const val SHIFT_MODE_L11250 = 0x23
        const val SHIFT_MODE_L11500 = 0x24
        const val SHIFT_MODE_L11750 = 0x25
        const val SHIFT_MODE_L12000 = 0x26
        const val SHIFT_MODE_L12250 = 0x27
        const val SHIFT_MODE_L12500 = 0x28
        const val SHIFT_MODE_L12750 = 0x29
        const val SHIFT_MODE_L13000 = 0x2A
        const val SHIFT_MODE_L13250 = 0x2B
        const val SHIFT_MODE_L13500 = 0x2C
        const val SHIFT_MODE_L13750 = 0x2D
        const val SHIFT_MODE_L14000 = 0x2E
        const val SHIFT_MODE_L14250 = 0x2F
        const val SHIFT_MODE_L14500 = 0x30
        const val SHIFT_MODE_L14750 = 0x31
        const val SHIFT_MODE_L15000 = 0x32
        const val SHIFT_MODE_L15250 = 0x33
        const val SHIFT_MODE_L15500 = 0x34
        const val SHIFT_MODE_L15750 = 0x35
        const val SHIFT_MODE_L16000 = 0x36
        const val SHIFT_MODE_L16250 = 0x37
        const val SHIFT_MODE_L16500 = 0x38
        const val SHIFT_MODE_L16750 = 0x39
        const val SHIFT_MODE_L17000 = 0x3A
        const val SHIFT_MODE_L17250 = 0x3B
        const val SHIFT_MODE_L17500 = 0x3C
        const val SHIFT_MODE_UNKNOWN = 0xFF

        /**
         * There are five frequency codes from 0x00 to 0x04. Only the even ones have labels in
         * frequencyText.
         */
        const val FREQUENCY_0 = 0x00
        const val FREQUENCY_1 = 0x01
        const val FREQUENCY_2 = 0x02
        const val FREQUENCY_3 = 0x03
        const val FREQUENCY_4 = 0x04
        const val FREQUENCY_UNKNOWN = 0xFF

        /**
         * The feature codes run from 0x00 to 0x0D with no constant for 0x05, 0x06 or 0x08. Code
         * 0x0A is FEATURE_UNIT_MILEAGE, declared above. getSupportedFeaturesFor returns these
         * codes in its own insertion order, not sorted.
         */
        const val FEATURE_AUTOSYNC = 0x00
        const val FEATURE_NOTIFY_CALL_AND_MAIL = 0x01
        const val FEATURE_DATE_FORMAT = 0x02
        const val FEATURE_CLOCK_FORMAT = 0x03
        const val FEATURE_DATE = 0x04
        const val FEATURE_CLOCK = 0x07
        const val FEATURE_UNIT_DISTANCE = 0x09
        const val FEATURE_UNIT_TEMPERATURE = 0x0B
        const val FEATURE_UNIT_PRESSURE = 0x0C
        const val FEATURE_SHIFT_LAMP = 0x0D

        /**
         * Matches the exact value against the three date-format codes. For example, 0x01 gives
         * "DMY", while 0x03 and 0xFF both give "UNKNOWN".
         */
        fun dateFormatText(value: Int): String{
            val dateFormatText = when(value){
                GeneralSettings.DATE_FORMAT_MDY -> "MDY"
                GeneralSettings.DATE_FORMAT_DMY -> "DMY"
                GeneralSettings.DATE_FORMAT_YMD -> "YMD"
                else -> "UNKNOWN"
            }
            return dateFormatText
        }

        /**
         * Only 0x00 and 0x01 have labels, so the 0 default of an unset field shows as "H12" rather
         * than "UNKNOWN".
         */
        fun clockFormatText(value: Int): String{
            val clockFormatText = when(value){
                GeneralSettings.CLOCK_FORMAT_H24 -> "H24"
                GeneralSettings.CLOCK_FORMAT_H12 -> "H12"
                else -> "UNKNOWN"
            }
            return clockFormatText
        }

        /**
         * 0x02 gives "ON" and 0x01 gives "OFF". Both 0 and 0xFF fall to "UNKNOWN".
         */
        fun autosyncText(value: Int): String{
            val autosyncText = when(value){
                GeneralSettings.AUTOSYNC_ON -> "ON"
                GeneralSettings.AUTOSYNC_OFF -> "OFF"
                else -> "UNKNOWN"
            }
            return autosyncText
        }

        /**
         * Compares whole values, not individual bits. For example, 0x03 gives "CALL & MAIL", while
         * 0x04 or 0x07 give "UNKNOWN" even though they contain known bits.
         */
        fun notifyText(value: Int): String{
            val notifyText = when(value){
                GeneralSettings.NOTIFY_OFF -> "OFF"
                GeneralSettings.NOTIFY_CALL -> "CALL"
                GeneralSettings.NOTIFY_MAIL -> "MAIL"
                GeneralSettings.NOTIFY_CALL_MAIL -> "CALL & MAIL"
                else -> "UNKNOWN"
            }
            return notifyText
        }

        /**
         * 0x00 gives "KPA", 0x01 gives "PSI", and any other value gives "UNKNOWN".
         */
        fun unitPressureText(value: Int): String{
            val unitPressureText = when(value){
                GeneralSettings.UNIT_PRESSURE_KPA -> "KPA"
                GeneralSettings.UNIT_PRESSURE_PSI -> "PSI"
                else -> "UNKNOWN"
            }
            return unitPressureText
        }

        /**
         * The order of the branches does not change the result because the four codes are
         * distinct. For example, 0x02 gives "MPG US" and 0x03 gives "MPG UK".
         */
        fun unitMileageText(value: Int): String{
            val unitMileageText = when(value){
                GeneralSettings.UNIT_MILEAGE_L100KM -> "L100KM"
                GeneralSettings.UNIT_MILEAGE_KLM -> "KLM"
                GeneralSettings.UNIT_MILEAGE_MPG_UK -> "MPG UK"
                GeneralSettings.UNIT_MILEAGE_MPG_US -> "MPG US"
                else -> "UNKNOWN"
            }
            return unitMileageText
        }

        /**
         * 0x00 gives "DEG C", 0x01 gives "DEG F", and any other value gives "UNKNOWN".
         */
        fun unitTemperatureText(value: Int): String{
            val unitTemperatureText = when(value){
                GeneralSettings.UNIT_TEMPERATURE_DEG_C -> "DEG C"
                GeneralSettings.UNIT_TEMPERATURE_DEG_F -> "DEG F"
                else -> "UNKNOWN"
            }
            return unitTemperatureText
        }

        /**
         * 0x00 gives "METRIC", 0x01 gives "IMPERIAL", and any other value gives "UNKNOWN".
         */
        fun unitDistanceAndSpeedText(value: Int): String{
            val unitDistanceAndSpeedText = when(value){
                GeneralSettings.UNIT_DISTANCE_AND_SPEED_METRIC -> "METRIC"
                GeneralSettings.UNIT_DISTANCE_AND_SPEED_IMPERIAL -> "IMPERIAL"
                else -> "UNKNOWN"
            }
            return unitDistanceAndSpeedText
        }

        /**
         * Returns the constant's name without its SHIFT_MODE_ prefix. For example, 0x06 gives
         * "L4000" and 0x01 gives "OFF". Values 0x00, anything from 0x3D upward, and 0xFF all give
         * "UNKNOWN". When adding a code, extend both this table and the constant list so they stay
         * in step.
         */
        fun shiftModeTextText(value: Int): String{
            val shiftModeTextText = when(value){
                GeneralSettings.SHIFT_MODE_OFF -> "OFF"
                GeneralSettings.SHIFT_MODE_L3000 -> "L3000"
                GeneralSettings.SHIFT_MODE_L3250 -> "L3250"
                GeneralSettings.SHIFT_MODE_L3500 -> "L3500"
                GeneralSettings.SHIFT_MODE_L3750 -> "L3750"
                GeneralSettings.SHIFT_MODE_L4000 -> "L4000"
                GeneralSettings.SHIFT_MODE_L4250 -> "L4250"
                GeneralSettings.SHIFT_MODE_L4500 -> "L4500"
                GeneralSettings.SHIFT_MODE_L4750 -> "L4750"
                GeneralSettings.SHIFT_MODE_L5000 -> "L5000"
                GeneralSettings.SHIFT_MODE_L5250 -> "L5250"
                GeneralSettings.SHIFT_MODE_L5500 -> "L5500"
                GeneralSettings.SHIFT_MODE_L5750 -> "L5750"
                GeneralSettings.SHIFT_MODE_L6000 -> "L6000"
                GeneralSettings.SHIFT_MODE_L6250 -> "L6250"
                GeneralSettings.SHIFT_MODE_L6500 -> "L6500"
                GeneralSettings.SHIFT_MODE_L6750 -> "L6750"
                GeneralSettings.SHIFT_MODE_L7000 -> "L7000"
                GeneralSettings.SHIFT_MODE_L7250 -> "L7250"
                GeneralSettings.SHIFT_MODE_L7500 -> "L7500"
                GeneralSettings.SHIFT_MODE_L7750 -> "L7750"
                GeneralSettings.SHIFT_MODE_L8000 -> "L8000"
                GeneralSettings.SHIFT_MODE_L8250 -> "L8250"
                GeneralSettings.SHIFT_MODE_L8500 -> "L8500"
                GeneralSettings.SHIFT_MODE_L8750 -> "L8750"
                GeneralSettings.SHIFT_MODE_L9000 -> "L9000"
                GeneralSettings.SHIFT_MODE_L9250 -> "L9250"
                GeneralSettings.SHIFT_MODE_L9500 -> "L9500"
                GeneralSettings.SHIFT_MODE_L9750 -> "L9750"
                GeneralSettings.SHIFT_MODE_L10000 -> "L10000"
                GeneralSettings.SHIFT_MODE_L10250 -> "L10250"
                GeneralSettings.SHIFT_MODE_L10500 -> "L10500"
                GeneralSettings.SHIFT_MODE_L10750 -> "L10750"
                GeneralSettings.SHIFT_MODE_L11000 -> "L11000"
                GeneralSettings.SHIFT_MODE_L11250 -> "L11250"
                GeneralSettings.SHIFT_MODE_L11500 -> "L11500"
                GeneralSettings.SHIFT_MODE_L11750 -> "L11750"
                GeneralSettings.SHIFT_MODE_L12000 -> "L12000"
                GeneralSettings.SHIFT_MODE_L12250 -> "L12250"
                GeneralSettings.SHIFT_MODE_L12500 -> "L12500"
                GeneralSettings.SHIFT_MODE_L12750 -> "L12750"
                GeneralSettings.SHIFT_MODE_L13000 -> "L13000"
                GeneralSettings.SHIFT_MODE_L13250 -> "L13250"
                GeneralSettings.SHIFT_MODE_L13500 -> "L13500"
                GeneralSettings.SHIFT_MODE_L13750 -> "L13750"
                GeneralSettings.SHIFT_MODE_L14000 -> "L14000"
                GeneralSettings.SHIFT_MODE_L14250 -> "L14250"
                GeneralSettings.SHIFT_MODE_L14500 -> "L14500"
                GeneralSettings.SHIFT_MODE_L14750 -> "L14750"
                GeneralSettings.SHIFT_MODE_L15000 -> "L15000"
                GeneralSettings.SHIFT_MODE_L15250 -> "L15250"
                GeneralSettings.SHIFT_MODE_L15500 -> "L15500"
                GeneralSettings.SHIFT_MODE_L15750 -> "L15750"
                GeneralSettings.SHIFT_MODE_L16000 -> "L16000"
                GeneralSettings.SHIFT_MODE_L16250 -> "L16250"
                GeneralSettings.SHIFT_MODE_L16500 -> "L16500"
                GeneralSettings.SHIFT_MODE_L16750 -> "L16750"
                GeneralSettings.SHIFT_MODE_L17000 -> "L17000"
                GeneralSettings.SHIFT_MODE_L17250 -> "L17250"
                GeneralSettings.SHIFT_MODE_L17500 -> "L17500"
                else -> "UNKNOWN"
            }
            return shiftModeTextText
        }

        /**
         * Only FREQUENCY_0 (0x00), FREQUENCY_2 (0x02) and FREQUENCY_4 (0x04) have labels.
         * FREQUENCY_1 and FREQUENCY_3 fall to "UNKNOWN", as 0xFF does.
         */
        fun frequencyText(value: Int): String{
            val frequencyText = when(value){
                GeneralSettings.FREQUENCY_0 -> "High"
                GeneralSettings.FREQUENCY_2 -> "Middle"
                GeneralSettings.FREQUENCY_4 -> "Low"
                else -> "UNKNOWN"
            }
            return frequencyText
        }

        /**
         * Log tag used by the two info lines in getSupportedShiftModeFor; being private, it is
         * visible only inside this class.
         */
        private const val TAG: String = "GeneralSettings"

        /**
         * Model ids 0 to 20 get [0x00, 0x01, 0x02], which is YMD, DMY, MDY. Every other id,
         * including 21 and 22, gets an empty list. Each call builds a new list, so the caller may
         * change it without affecting later calls.
         */
        fun getSupportedDateFormatFor(model: VehicleModel): ArrayList<Int>{
            val supportedDateFormat = ArrayList<Int>()
            when(model.modelID){
                // The when has no else branch, so an unmatched id simply skips the adds and the
                // empty list is returned.
                0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 ->{
                    supportedDateFormat.add(DATE_FORMAT_YMD)
                    supportedDateFormat.add(DATE_FORMAT_DMY)
                    supportedDateFormat.add(DATE_FORMAT_MDY)
                }
            }
            return supportedDateFormat
        }

        /**
         * Returns the shift-lamp codes a model accepts: OFF first, then one contiguous ascending
         * run of numbered codes. Ids 0 to 20 each appear in exactly one branch below; any other
         * id, 21 and 22 included, gets an empty list. Each call returns a new list.
         */
        fun getSupportedShiftModeFor(model: VehicleModel): ArrayList<Int>{
            val supportedShiftMode = ArrayList<Int>()
            // Both log lines run on every call, before the branch is chosen, even for ids that end
            // with an empty list.
            Log.i(TAG, "Model: ${model.commercialName}")
            Log.i(TAG, "Model: ${model.modelID}")
            when(model.modelID){
                // Offers OFF plus L3000 to L12000, codes 0x02 to 0x26: 37 numbered codes, 38
                // entries in all.
                0,5,7,10,12->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12000)
                }
                // Offers OFF plus L3000 to L10000, codes 0x02 to 0x1E: 29 numbered codes, 30
                // entries in all.
                1,9,15 ->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                }
                // Offers OFF plus L3000 to L13000, codes 0x02 to 0x2A: 41 numbered codes, 42
                // entries in all.
                2,14-> {
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13000)
                }
                // Offers OFF plus L3000 to L11000, codes 0x02 to 0x22: 33 numbered codes, 34
                // entries in all.
                3,4,6,11,17,18->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                }
                // This range starts high: OFF plus L9500 to L14000, codes 0x1C to 0x2E, giving 19
                // numbered codes and 20 entries. A stored value below 0x1C other than 0x01 is
                // therefore not in this list.
                8,13 ->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14000)
                }
                // Offers OFF plus L5000 to L17500, codes 0x0A to 0x3C: 51 numbered codes, 52
                // entries. This is the only branch that reaches the top code, 0x3C.
                16 ->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L16000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L16250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L16500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L16750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L17000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L17250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L17500)
                }
                // Offers OFF plus L3000 to L16000, codes 0x02 to 0x36: 53 numbered codes, 54
                // entries in all.
                19 ->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L3750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L16000)
                }
                // Offers OFF plus L4000 to L15000, codes 0x06 to 0x32: 45 numbered codes, 46
                // entries in all.
                20 ->{
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_OFF)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L4750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L5750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L6750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L7750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L8750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L9750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L10750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L11750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L12750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L13750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14000)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14250)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14500)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L14750)
                    supportedShiftMode.add(GeneralSettings.SHIFT_MODE_L15000)
                }
            }
            // Insertion order is kept, so index 0 is always SHIFT_MODE_OFF whenever the list is
            // not empty.
            return supportedShiftMode
        }

        /**
         * Ids 0 to 20 get [DEG_C, DEG_F] and every other id gets an empty list. This matches
         * getSupportedFeaturesFor, which leaves FEATURE_UNIT_TEMPERATURE out for ids 21 and 22.
         */
        fun getSupportedUnitTemperatureFor(model: VehicleModel): ArrayList<Int> {
            val unitTemperature = ArrayList<Int>()
            when(model.modelID){
                0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20 ->{
                    unitTemperature.add(UNIT_TEMPERATURE_DEG_C)
                    unitTemperature.add(UNIT_TEMPERATURE_DEG_F)
                }
            }
            return unitTemperature
        }

        /**
         * The choice depends on the current mileage code as well as the model: ids 0 to 22 get the
         * pair from the same family as mileageUnit. For example, mileageUnit 0x03 (MPG_UK) returns
         * [0x02, 0x03], and 0x00 returns [0x00, 0x01]. An id outside 0 to 22 always returns an
         * empty list.
         */
        fun getSupportedUnitMileageFor(model: VehicleModel, mileageUnit: Int): ArrayList<Int> {
            val unitMileage = ArrayList<Int>()
            when(model.modelID){
                0,1,2,3, 4,5,6,7,8, 9,10,11,12,
                13,14,15,16,17,18,19,20, 21,22 -> {
                    // This inner when has no else branch, so UNIT_MILEAGE_UNKNOWN (0xFF) or any
                    // other unlisted code returns an empty list even for a listed model.
                    when(mileageUnit){
                        UNIT_MILEAGE_KLM, UNIT_MILEAGE_L100KM -> {
                            unitMileage.add(UNIT_MILEAGE_KLM)
                            unitMileage.add(UNIT_MILEAGE_L100KM)
                        }

                        UNIT_MILEAGE_MPG_UK, UNIT_MILEAGE_MPG_US -> {
                            unitMileage.add(UNIT_MILEAGE_MPG_US)
                            unitMileage.add(UNIT_MILEAGE_MPG_UK)
                        }
                    }

                }
            }
            return unitMileage
        }

        /**
         * Ids 0 to 22 get [METRIC, IMPERIAL] and every other id gets an empty list. The model is
         * the only input.
         */
        fun getSupportedUnitDistanceAndSpeedFor(model: VehicleModel): ArrayList<Int> {
            val unitDistance = ArrayList<Int>()
            when(model.modelID){
                0,1,2,3, 4,5,6,7,8, 9,10,11,12,
                13,14,15,16,17,18,19,20, 21,22 -> {
                    unitDistance.add(UNIT_DISTANCE_AND_SPEED_METRIC)
                    unitDistance.add(UNIT_DISTANCE_AND_SPEED_IMPERIAL)
                }
            }
            return unitDistance
        }

        /**
         * Ids 0 to 22 get [H12, H24], and every other id gets an empty list.
         */
        fun getSupportedClockFormatFor(model: VehicleModel): ArrayList<Int> {
            val clockFormat = ArrayList<Int>()
            when(model.modelID){
                0,1,2,3, 4,5,6,7,8, 9,10,11,12,
                13,14,15,16,17,18,19,20, 21,22 -> {
                    clockFormat.add(CLOCK_FORMAT_H12)
                    clockFormat.add(CLOCK_FORMAT_H24)
                }
            }
            return clockFormat
        }

        /**
         * Ids 0 to 20 get ten feature codes and ids 21 and 22 get six; any other id gets an empty
         * list. The declared return type is the read-only List interface, but the object returned
         * is a new ArrayList on every call.
         */
        fun getSupportedFeaturesFor(model: VehicleModel): List<Int> {
            val supportedFeatures = ArrayList<Int>()
            when(model.modelID){
                0,1,2,3, 4,5,6,7,8, 9,10,11,12,
                13,14,15,16,17,18,19,20 ->{
                    // The list follows insertion order, with shift lamp first, not ascending code
                    // order. Code that looks for a feature should test membership rather than rely
                    // on its position.
                    supportedFeatures.add(FEATURE_SHIFT_LAMP)
                    supportedFeatures.add(FEATURE_AUTOSYNC)
                    supportedFeatures.add(FEATURE_NOTIFY_CALL_AND_MAIL)
                    supportedFeatures.add(FEATURE_DATE_FORMAT)
                    supportedFeatures.add(FEATURE_CLOCK_FORMAT)
                    supportedFeatures.add(FEATURE_DATE)
                    supportedFeatures.add(FEATURE_CLOCK)
                    supportedFeatures.add(FEATURE_UNIT_DISTANCE)
                    supportedFeatures.add(FEATURE_UNIT_MILEAGE)
                    supportedFeatures.add(FEATURE_UNIT_TEMPERATURE)
                }
                // Ids 21 and 22 lack shift lamp, date format, date and unit temperature. This
                // agrees with the date-format, shift-mode and temperature lists above, which are
                // all empty for these two ids.
                21,22->{
                    supportedFeatures.add(FEATURE_AUTOSYNC)
                    supportedFeatures.add(FEATURE_NOTIFY_CALL_AND_MAIL)
                    supportedFeatures.add(FEATURE_CLOCK_FORMAT)
                    supportedFeatures.add(FEATURE_CLOCK)
                    supportedFeatures.add(FEATURE_UNIT_DISTANCE)
                    supportedFeatures.add(FEATURE_UNIT_MILEAGE)
                }
            }
            // Each call returns a newly built list.
            return supportedFeatures
        }
    }
}
