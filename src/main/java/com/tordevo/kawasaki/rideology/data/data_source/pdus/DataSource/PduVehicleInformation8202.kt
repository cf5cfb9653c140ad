/*
 * Decodes one vehicle-information message from a byte array into ten readings: odometer, two
 * trips, average gas mileage, left and right maximum lean angle, total time, fuel gauge, fuel
 * consumption and average speed. The bytes go to PduDataSource, then the init block tags the
 * message type and runs one parse step per reading in a fixed order. Each parse step passes its
 * companion FieldConfig to one of the inherited next…Field readers and stores the result in a
 * private property. A BitReaderException in one step is caught there and replaced by a fallback,
 * so the later steps still run. The getters and setters of VehicleInformationInterface then read
 * and overwrite those properties, and return null for readings this message lacks.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO.FieldConfig
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader.BitReaderException
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface

/**
 * Besides the parent constructor, the only code that can fail is the ten field reads, and each
 * catches BitReaderException itself. A failed field therefore leaves a fallback value instead of
 * ending construction.
 */
class PduVehicleInformation8202 @Throws(BitReaderException::class) constructor(data: ByteArray): PduDataSource(data), VehicleInformationInterface {

    // Properties
    private var odometer: Int = 0 // Range: 0-999999 |9. Resolution: 1
    private var tripA: Float = 0F //Range: 0-9999,9 |9. Resolution: 0,1
    private var tripB: Float = 0F // idem tripA
    private var gasMileageAvg: Float = 0F // Range: 0.0 ... 280,0 |9. Resolution: 0,1
    private var maxLeanAngleLeft: Int = 0  // Range: 0-100 |9. Resolution: 1
    private var maxLeanAngleRight: Int = 0  // idem maxLeanAngleLeft
    private var totalTime: Int = 0 //Range: 0-5999 |9. Resolution: 1
    /**
     * Every parse failure sets 255, not only a missing field, so this value is outside the 0-7
     * range in every error case.
     */
    private var fuelGauge: Int = 255 // Range: 0-7, 255 when the field can't be parsed
    private var fuelConsumption : Float = 0F //Range: 0-99,9 |9. Resolution: 0,1
    private var speedAvg : Int = 0 // Range: 0-255 |9. Resolution: 1

    companion object {

        private const val TAG = "PduVehicleInfo_8202"

        /**
         * Twenty bits hold raw values up to 1048575, above maxValueConf 999999. The field width
         * alone does not keep the odometer in range, and the catch in parseOdometer covers the
         * excess.
         */
        private val odometerConf: FieldConfig = FieldConfig(
            bitsSizeConf = 20, bitsOffsetConf = 4, resolutionConf = 1.0F, maxValueConf = 999999F, minValueConf = 0F
        )

        /**
         * The same settings as tripBConf; the two trips differ only in which parse step uses them.
         */
        private val tripAConf: FieldConfig = FieldConfig(
            bitsSizeConf = 17, bitsOffsetConf = 7, resolutionConf = 0.1F, maxValueConf = 9999.9F, minValueConf = 0F
        )

        private val tripBConf: FieldConfig = FieldConfig(
            bitsSizeConf = 17, bitsOffsetConf = 7, resolutionConf = 0.1F, maxValueConf = 9999.9F, minValueConf = 0F
        )

        /**
         * Twelve bits give raw values 0-4095 before the 0.1 resolution is applied.
         */
        private val gasMileageAvgConf: FieldConfig = FieldConfig(
            bitsSizeConf = 12, bitsOffsetConf = 4, resolutionConf = 0.1F, maxValueConf = 280F, minValueConf = 0F
        )

        /**
         * Seven bits hold up to 127, above maxValueConf 100, so out-of-range angles reach the
         * FieldGreaterThanMax branch in the parse step. The right-side config is identical.
         */
        private val maxLeanAngleLeftConf: FieldConfig = FieldConfig(
            bitsSizeConf = 7, bitsOffsetConf = 1, resolutionConf = 1F, maxValueConf = 100F, minValueConf = 0F
        )

        private val maxLeanAngleRightConf: FieldConfig = FieldConfig(
            bitsSizeConf = 7, bitsOffsetConf = 1, resolutionConf = 1F, maxValueConf = 100F, minValueConf = 0F
        )
        /**
         * Thirteen bits hold up to 8191, above maxValueConf 5999.
         */
        private val totalTimeConf: FieldConfig = FieldConfig(
            bitsSizeConf = 13, bitsOffsetConf = 3, resolutionConf = 1F, maxValueConf = 5999F, minValueConf = 0F
        )

        /**
         * Three bits hold exactly 0-7, the same range as minValueConf to maxValueConf.
         */
        private val fuelGaugeConf: FieldConfig = FieldConfig(
            bitsSizeConf = 3, bitsOffsetConf = 3, resolutionConf = 1F, maxValueConf = 7F, minValueConf = 0F
        )
        /**
         * Ten bits give raw values 0-1023 before the 0.1 resolution is applied.
         */
        private val fuelConsumptionConf = FieldConfig(
            bitsSizeConf = 10, bitsOffsetConf = 0, resolutionConf = .1F, maxValueConf = 99.9F, minValueConf = 0F
        )
        /**
         * Eight bits hold exactly 0-255, the same as the min and max here.
         */
        private val speedAvgConf: FieldConfig = FieldConfig(
            bitsSizeConf = 8, bitsOffsetConf = 0, resolutionConf = 1F, maxValueConf = 255F, minValueConf = 0F
        )

    }

    // Constructor
    init {
        // Set before any field is read, so the type is in place whatever values the parse steps
        // produce.
        messageType = PduDataSource.MessageType(PduDataSource.MessageType.MessageTypeEnum.VEHICLE_INFORMATION_8202)

        // The calls run in this fixed order, and each one picks the config and reader width for
        // its field. Reordering them changes which config is applied at each read.
        parseOdometer()
        Log.i(TAG, "Odometer: $odometer")

        parseTripA()
        Log.i(TAG, "Trip A: $tripA")

        parseTripB()
        Log.i(TAG, "Trip B: $tripB")

        // Fills gasMileageAvg; the method name differs from the property it sets.
        parseGasMilestoneAvg()
        Log.i(TAG, "Gas Milleage Avg: $gasMileageAvg")

        parseLeanAngleLeft()
        Log.i(TAG, "Lean angle left: $maxLeanAngleLeft")

        parseLeanAngleRight()
        Log.i(TAG, "Lean angle right: $maxLeanAngleRight")

        parseTotalTime()
        Log.i(TAG, "Total Time: $totalTime")

        parseFuelGauge()
        Log.i(TAG, "Fuel Gauge: $fuelGauge")

        parseFuelConsumption()
        Log.i(TAG, "Fuel Consumption: " + fuelConsumption)

        parseSpeedAvg()
        Log.i(TAG, "Speed Avg: $speedAvg")
    }

    /**
     * Returns null because this class keeps no battery level. The same holds for model ID, range
     * symbol and range below.
     */
    override fun getBatteryLevelValue(): Float? {
        return null
    }

    override fun getOdometerValue(): Int? {
        return odometer
    }

    override fun getModelIDValue(): Int? {
        return null
    }

    override fun getRangeSymbolValue(): Boolean? {
        return null
    }
    override fun getRangeValue(): Int? {
        return null
    }
    override fun getTotalTimeValue(): Int? {
        return totalTime
    }

    /**
     * Can return 255, the fallback for any parse failure, so callers must not treat it as a 0-7
     * level without checking.
     */
    override fun getFuelGaugeValue(): Int? {
        return fuelGauge
    }

    override fun getTripAValue(): Float? {
        return tripA
    }
    override fun getTripBValue(): Float? {
        return tripB
    }

    override fun getAvgGasMileageValue(): Float? {
        return gasMileageAvg
    }

    /**
     * Stored as Int, so the Float returned is always a whole number and never null.
     */
    override fun getAvgSpeedValue(): Float? {
        return speedAvg.toFloat()
    }

    /**
     * The lean angles are stored as whole Ints, so the Float has no fractional part.
     */
    override fun getMaxLeanAngleLValue(): Float? {
        return maxLeanAngleLeft.toFloat()
    }

    override fun getMaxLeanAngleRValue(): Float? {
        return maxLeanAngleRight.toFloat()
    }
    override fun getFuelConsumptionValue(): Float?{
        return fuelConsumption
    }
    /**
     * Ignores the value, as the model ID and range setters also do, since this class has no
     * property for them.
     */
    override fun setBatteryLevelValue(value: Float?) {
        return
    }

    /**
     * A null argument throws NullPointerException through !!. The same holds for every setter that
     * assigns a property.
     */
    override fun setOdometerValue(value: Int?) {
        odometer = value!!
    }

    override fun setModelIDValue(value: Int?) {
        return
    }

    override fun setRangeValue(value: Int?) {
        return
    }
    override fun setTotalTimeValue(value: Int?) {
        totalTime = value!!
    }

    override fun setFuelGaugeValue(value: Int?) {
        fuelGauge = value!!
    }

    override fun setTripAValue(value: Float?) {
        tripA = value!!
    }
    override fun setTripBValue(value: Float?) {
        tripB = value!!
    }

    override fun setAvgGasMileageValue(value: Float?) {
        gasMileageAvg = value!!
    }

    /**
     * toInt truncates toward zero, so 12.9 is stored as 12 and returned as 12.0.
     */
    override fun setAvgSpeedValue(value: Float?) {
        speedAvg = value!!.toInt()
    }

    override fun setMaxLeanAngleLValue(value: Float?) {
        maxLeanAngleLeft = value!!.toInt()
    }
    override fun setMaxLeanAngleRValue(value: Float?) {
        maxLeanAngleRight = value!!.toInt()
    }
    override fun setFuelConsumptionValue(value: Float?) {
        fuelConsumption = value!!
    }

    @Throws
    private fun parseOdometer(){
        Log.i(TAG, "parseOdometer")
        try {
            // let only passes the config as it to nextUint32Field. The unsigned result is narrowed
            // to Int, which holds any value up to 999999.
            odometer = PduVehicleInformation8202.odometerConf.let { nextUint32Field(it) }.toInt()
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            // If the read fails, the assignment above never runs, so the odometer logged in each
            // branch is the previous value, 0 during construction. Above max clamps to 999999,
            // below min clamps to 0, and any other failure also gives 0.
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseOdometer -> ❌Exception: fieldGreaterThanMax $odometer >  ${PduVehicleInformation8202.odometerConf.maxValue}")
                odometer = PduVehicleInformation8202.odometerConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseOdometer -> ❌Exception: FieldLowerThanMin $odometer <  ${PduVehicleInformation8202.odometerConf.minValue}")
                odometer = PduVehicleInformation8202.odometerConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseOdometer -> ❌ERROR: value  $odometer not supported")
                odometer = 0
            }
        }
    }

    @Throws
    private fun parseTripA(){
        Log.i(TAG, "parseTripA")
        try {
            // nextFloatField returns the value as Float, and the tripAConf settings include a 0.1
            // resolution.
            tripA =  PduVehicleInformation8202.tripAConf.let { nextFloatField(it) }
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            // A trip reported above max becomes 9999.9, one below min becomes 0.0, and any other
            // failure becomes 0.0.
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseTripA -> ❌Exception: fieldGreaterThanMax $tripA >  ${PduVehicleInformation8202.tripAConf.maxValue}")
                tripA = PduVehicleInformation8202.tripAConf.maxValue
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseTripA -> ❌Exception: FieldLowerThanMin $tripA <  ${PduVehicleInformation8202.tripAConf.minValue}")
                tripA = PduVehicleInformation8202.tripAConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseTripA -> ❌ERROR: value  $tripA not supported")
                tripA = 0F
            }
        }
    }

    @Throws
    private fun parseTripB(){
        Log.i(TAG, "parseTripB")
        try {
            // Reads with a copy of tripAConf, so it has the same width, resolution and limits as
            // trip A.
            tripB =  PduVehicleInformation8202.tripBConf.let { nextFloatField(it) }
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseTripB -> ❌Exception: fieldGreaterThanMax $tripB >  ${PduVehicleInformation8202.tripBConf.maxValue}")
                tripB = PduVehicleInformation8202.tripBConf.maxValue
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseTripB -> ❌Exception: FieldLowerThanMin $tripB <  ${PduVehicleInformation8202.tripBConf.minValue}")
                tripB = PduVehicleInformation8202.tripBConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseTripB -> ❌ERROR: value  $tripB not supported")
                tripB = 0F
            }
        }
    }

    @Throws
    private fun parseGasMilestoneAvg(){
        Log.i(TAG, "parseGasMilestoneAvg")
        try {
            // On failure the catch below clamps to 280.0 or 0.0, or resets to 0.0 for other
            // exception types.
            gasMileageAvg =  PduVehicleInformation8202.gasMileageAvgConf.let { nextFloatField(it) }
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseGasMilestoneAvg -> ❌Exception: fieldGreaterThanMax $gasMileageAvg >  ${PduVehicleInformation8202.gasMileageAvgConf.maxValue}")
                gasMileageAvg = PduVehicleInformation8202.gasMileageAvgConf.maxValue
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseGasMilestoneAvg -> ❌Exception: FieldLowerThanMin $gasMileageAvg <  ${PduVehicleInformation8202.gasMileageAvgConf.minValue}")
                gasMileageAvg = PduVehicleInformation8202.gasMileageAvgConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseGasMilestoneAvg -> ❌ERROR: value  $gasMileageAvg not supported")
                gasMileageAvg = 0F
            }
        }
    }

    @Throws
    private fun parseLeanAngleLeft(){
        Log.i(TAG, "parseLeanAngleLeft")
        try {
            // nextUint8Field returns a Short, widened here to Int. For example, a reported 120
            // exceeds max 100 and is clamped to 100 in the catch.
            maxLeanAngleLeft =  PduVehicleInformation8202.maxLeanAngleLeftConf.let { nextUint8Field(it) }.toInt()
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseLeanAngleLeft -> ❌Exception: fieldGreaterThanMax $maxLeanAngleLeft >  ${PduVehicleInformation8202.maxLeanAngleLeftConf.maxValue}")
                maxLeanAngleLeft = PduVehicleInformation8202.maxLeanAngleLeftConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseLeanAngleLeft -> ❌Exception: FieldLowerThanMin $maxLeanAngleLeft <  ${PduVehicleInformation8202.maxLeanAngleLeftConf.minValue}")
                maxLeanAngleLeft = PduVehicleInformation8202.maxLeanAngleLeftConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseLeanAngleLeft -> ❌ERROR: value  $maxLeanAngleLeft not supported")
                maxLeanAngleLeft = 0
            }
        }
    }

    @Throws
    private fun parseLeanAngleRight(){
        Log.i(TAG, "parseLeanAngleRight")
        try {
            // Same steps as parseLeanAngleLeft, with its own config and property.
            maxLeanAngleRight =  PduVehicleInformation8202.maxLeanAngleRightConf.let { nextUint8Field(it) }.toInt()
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseLeanAngleRight -> ❌Exception: fieldGreaterThanMax $maxLeanAngleRight >  ${PduVehicleInformation8202.maxLeanAngleRightConf.maxValue}")
                maxLeanAngleRight = PduVehicleInformation8202.maxLeanAngleRightConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseLeanAngleRight -> ❌Exception: FieldLowerThanMin $maxLeanAngleRight <  ${PduVehicleInformation8202.maxLeanAngleRightConf.minValue}")
                maxLeanAngleRight = PduVehicleInformation8202.maxLeanAngleRightConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseLeanAngleRight -> ❌ERROR: value  $maxLeanAngleRight not supported")
                maxLeanAngleRight = 0
            }
        }
    }

    @Throws
    private fun parseTotalTime(){
        Log.i(TAG, "parseTotalTime")
        try {
            // Read as a 16-bit unsigned value for a 13-bit field. Values reported above 5999 are
            // clamped to 5999 below.
            totalTime =  PduVehicleInformation8202.totalTimeConf.let { nextUint16Field(it) }.toInt()
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseTotalTime -> ❌Exception: fieldGreaterThanMax $totalTime >  ${PduVehicleInformation8202.totalTimeConf.maxValue}")
                totalTime = PduVehicleInformation8202.totalTimeConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseTotalTime -> ❌Exception: FieldLowerThanMin $totalTime <  ${PduVehicleInformation8202.totalTimeConf.minValue}")
                totalTime = PduVehicleInformation8202.totalTimeConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseTotalTime -> ❌ERROR: value  $totalTime not supported")
                totalTime = 0
            }
        }
    }

    @Throws
    private fun parseFuelGauge() {
        Log.i(TAG, "parseFuelGauge")
        // Declared outside the try so the catch can log it. If the read throws, it is still 0 when
        // logged.
        var gaugeValue: Short = 0
        try {
            gaugeValue = fuelGaugeConf.let { nextUint8Field(it) }
            // Set only after a successful read, so a failure leaves the previous value until the
            // catch replaces it.
            fuelGauge = gaugeValue.toInt()
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseFuelGauge -> ❌Exception: fieldGreaterThanMax ${gaugeValue.toInt()} >  ${fuelGaugeConf.maxValue}")
                // Unlike the other fields, no branch clamps to the config's limits. Every failure
                // stores 0xFF (255), the same value as the property's default, giving callers one
                // marker for an unusable gauge.
                fuelGauge = 0xFF
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseFuelGauge -> ❌Exception: fieldLowerThanMin ${gaugeValue.toInt()} <  ${fuelGaugeConf.minValue}")
                fuelGauge = 0xFF
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseFuelGauge -> ❌ERROR: gauge value  ${gaugeValue.toInt()} not supported")
                fuelGauge = 0xFF
            }
        }
    }

    @Throws
    private fun parseFuelConsumption(){
        Log.i(TAG, "parseFuelConsumption")
        // Kept outside the try, as in parseFuelGauge, so the catch can log it. It stays 0.0 if the
        // read throws.
        var consumpValue: Float = 0F
        try {
            consumpValue = fuelConsumptionConf.let { nextFloatField(it) }
                fuelConsumption = consumpValue
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parsefuelConsump -> ❌Exception: fieldGreaterThanMax ${consumpValue} >  ${fuelConsumptionConf.maxValue}")
                // Clamps to 99.9 above max and to 0.0 below min. Any other exception type resets
                // to 0.0.
                fuelConsumption = fuelConsumptionConf.maxValue
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parsefuelConsump -> ❌Exception: fieldLowerThanMin ${consumpValue} <  ${fuelConsumptionConf.minValue}")
                fuelConsumption = fuelConsumptionConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parsefuelConsump -> ❌ERROR: gauge value  ${consumpValue} not supported")
                fuelConsumption = 0F
            }
        }
    }

    @Throws
    private fun parseSpeedAvg(){
        Log.i(TAG, "parseSpeedAvg")
        try {
            // Read through nextUint16Field, with an 8-bit speedAvgConf. On failure the catch
            // clamps to 255 or 0, or resets to 0.
            speedAvg = speedAvgConf.let { nextUint16Field(it) }.toInt()
        }
        catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation8202.parseSpeedAvg -> ❌Exception: fieldGreaterThanMax $speedAvg >  ${speedAvgConf.maxValue}")
                speedAvg = speedAvgConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation8202.parseSpeedAvg -> ❌Exception: fieldLowerThanMin $speedAvg <  ${speedAvgConf.minValue}")
                speedAvg = speedAvgConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation8202.parseSpeedAvg -> ❌ERROR: value  $speedAvg not supported")
                speedAvg = 0
            }
        }
    }

    /**
     * Builds a multi-line, tab-indented dump of all ten parsed properties. It reads only stored
     * values and parses nothing.
     */
    override fun toString(): String {
        return "\n" + "PduVehicleInformation8202: { " + "\n\t" +
                "odometer: $odometer" + "\n\t" +
                "tripA: $tripA" + "\n\t" +
                "tripB: $tripB" + "\n\t" +
                "gasMileageAvg: $gasMileageAvg" + "\n\t" +
                "maxLeanAngleLeft: $maxLeanAngleLeft" + "\n\t" +
                "maxLeanAngleRight: $maxLeanAngleRight" + "\n\t" +
                "totalTime: $totalTime" + "\n\t" +
                "fuelGauge: $fuelGauge" + "\n\t" +
                "fuelConsumption :" +fuelConsumption+"\n\t" +
                "speedAvg: $speedAvg" +
                "\n}\n"
    }

    /**
     * Returns an empty string rather than text built from the parsed fields.
     */
    override fun description(): String {
        return ""
    }

}
