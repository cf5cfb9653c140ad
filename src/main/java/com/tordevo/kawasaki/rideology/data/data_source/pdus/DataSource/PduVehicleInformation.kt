/*
 * Decodes one vehicle-information message into odometer, trip, mileage, lean-angle, time, range,
 * fuel-gauge and average-speed values, and exposes them through VehicleInformationInterface. The
 * init block tags the message type and then calls one parse method per field. The read calls take
 * only a field config, so the read position must be kept in PduDataSource between calls, and the
 * call order here has to match the order of fields in the payload. Each parser catches
 * BitReaderException and falls back to the config's limit, zero or a fixed marker, so a bad field
 * does not abort construction. After that the values are plain mutable state behind the interface
 * getters and setters.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO.FieldConfig
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader.BitReaderException
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader.BitReaderException.BitReaderExceptionType
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDataSource.MessageType
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDataSource.MessageType.MessageTypeEnum
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface

class PduVehicleInformation @Throws(BitReaderException::class) constructor(data: ByteArray) : PduDataSource(data), VehicleInformationInterface {

    /**
     * Each field's initial value is what stays in place until its parser runs, and it is also the
     * value printed in that parser's error logs, because a failed read never assigns.
     */
    private var odometer: Int = 0
    private var tripA: Float = 0.0F
    private var tripB: Float = 0.0F
    private var gasMileageAvg: Float = 0.0F
    private var maxLeanAngleLeft: Int = 0
    private var maxLeanAngleRight: Int = 0
    private var totalTime: Int = 0
    /**
     * This stays false when the flag read fails, because its parser only prints the stack trace.
     */
    private var rangeSymbol: Boolean = false
    private var range: Int = 0
    /**
     * 0xFF is the starting value and also the value every failure path in parseFuelGauge writes,
     * so a rejected gauge and an unparsed gauge look the same to callers.
     */
    private var fuelGauge: Int = 0xFF
    private var speedAvg: Int = 0

    /**
     * These steps are order-sensitive. Swapping two parse calls would make each call decode the
     * other field's bits.
     */
    init {
        // The type is set before any field is read, so it is present even when later parses fall
        // back to defaults.
        messageType = MessageType(MessageTypeEnum.VEHICLE_INFORMATION)
        parseOdometer()
        Log.i(TAG, "Odometer: " + odometer)
        parseTripA()
        Log.i(TAG, "Trip A: " + tripA)
        parseTripB()
        Log.i(TAG, "Trip B: " + tripB)
        parseGasMilestoneAvg()
        Log.i(TAG, "Gas Milleage Avg: " + gasMileageAvg)
        parseLeanAngleLeft()
        Log.i(TAG, "Lean angle left: " + maxLeanAngleLeft)
        parseLeanAngleRight()
        Log.i(TAG, "Lean angle right: " + maxLeanAngleRight)
        parseTotalTime()
        Log.i(TAG, "Total Time: " + totalTime)
        // The fuel gauge is read before the range, which is not the order in which the fields are
        // declared. The wire order is the one that counts.
        parseRangeSimbol()
        parseFuelGauge()
        Log.i(TAG, "Fuel Gauge: " + fuelGauge)
        parseRange()
        Log.i(TAG, "Range: " + range)
        parseSpeedAvg()
        Log.i(TAG, "Speed Avg: " + speedAvg)
    }

    /**
     * The getters never return null for parsed fields, even though the interface allows it. The
     * integer-backed average speed and lean angles are widened to Float here.
     */
    override fun getOdometerValue(): Int? =  odometer

    override fun getTotalTimeValue(): Int? =  totalTime

    override fun getRangeSymbolValue(): Boolean? =  rangeSymbol

    override fun getRangeValue(): Int?  =  range

    override fun getFuelGaugeValue(): Int?  =  fuelGauge

    override fun getTripAValue(): Float?  =  tripA

    override fun getTripBValue(): Float?  =  tripB

    override fun getAvgGasMileageValue(): Float?   =  gasMileageAvg

    override fun getAvgSpeedValue(): Float?   =  speedAvg.toFloat()

    override fun getMaxLeanAngleLValue(): Float?  =  maxLeanAngleLeft.toFloat()

    override fun getMaxLeanAngleRValue(): Float?  =  maxLeanAngleRight.toFloat()

    /**
     * Every setter below uses !!, so passing null throws NullPointerException instead of clearing
     * the value.
     */
    override fun setAvgGasMileageValue(value: Float?) {
        gasMileageAvg = value!!
    }

    override fun setAvgSpeedValue(value: Float?) {
        // toInt truncates toward zero, so setting 12.9 stores 12 and the getter later returns
        // 12.0.
        speedAvg = value!!.toInt()
    }

    override fun setMaxLeanAngleLValue(value: Float?) {
        maxLeanAngleLeft = value!!.toInt()
    }

    override fun setMaxLeanAngleRValue(value: Float?) {
        maxLeanAngleRight = value!!.toInt()
    }

    override fun setOdometerValue(value: Int?) {
        odometer = value!!
    }

    override fun setTripAValue(value: Float?) {
        tripA = value!!
    }

    override fun setTripBValue(value: Float?) {
        tripB = value!!
    }

    override fun setTotalTimeValue(value: Int?) {
        totalTime = value!!
    }

    override fun setRangeValue(value: Int?) {
        range = value!!
    }

    override fun setFuelGaugeValue(value: Int?) {
        fuelGauge = value!!
    }


    /**
     * Fuel consumption, battery level and model ID are not part of this message. Their getters
     * return null and their setters discard the argument.
     */
    override fun getFuelConsumptionValue(): Float? {
        return null
    }

    override fun setFuelConsumptionValue(value: Float?) {

    }

    override fun getBatteryLevelValue(): Float? {
        return null
    }

    override fun setBatteryLevelValue(value: Float?) {

    }

    override fun getModelIDValue(): Int? {
        return null
    }

    override fun setModelIDValue(value: Int?) {

    }


    override fun description(): String {
        return ""
    }

    /**
     * Reads the 32-bit field and narrows it to Int. On a range error the field takes the config's
     * max or min, converted by toInt. On any other BitReaderException it becomes 0.
     */
    private fun parseOdometer() {
        Log.i(TAG, "parseOdometer")
        try {
            odometer = nextUint32Field(odometerConf).toInt()
        } catch (e: BitReaderException) {
            e.printStackTrace()
            // The log prints odometer as it was before the read, here still 0, because the
            // rejected value is never assigned. The same holds in the other parsers.
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseOdometer -> ❌Exception: fieldGreaterThanMax " + odometer + " >  " + odometerConf.maxValue)
                // Float.toInt truncates, so a maxValue of 999999f becomes 999999, and any
                // fractional limit would lose its fraction.
                odometer = odometerConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseOdometer -> ❌Exception: FieldLowerThanMin " + odometer + " <  " + odometerConf.minValue)
                odometer = odometerConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation.parseOdometer -> ❌ERROR: value  " + odometer + " not supported")
                odometer = 0
            }
        }

    }

    /**
     * Follows the same clamp-or-zero pattern as parseOdometer but stays in Float, so a limit such
     * as 9999.9f is kept without truncation.
     */
    private fun parseTripA() {
        Log.i(TAG, "parseTripA")
        try {
            tripA = nextFloatField(tripAConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseTripA -> ❌Exception: fieldGreaterThanMax " + tripA + " >  " + tripAConf.maxValue)
                tripA = tripAConf.maxValue
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseTripA -> ❌Exception: FieldLowerThanMin " + tripA + " <  " + tripAConf.minValue)
                tripA = tripAConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation.parseTripA -> ❌ERROR: value  " + tripA + " not supported")
                tripA = 0f
            }
        }

    }


    /**
     * This has the same layout and fallbacks as parseTripA, using its own config. Both configs are
     * separate values in the companion object, so they can be changed independently.
     */
    private fun parseTripB() {
        Log.i(TAG, "parseTripB")
        try {
            tripB = nextFloatField(tripBConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseTripB -> ❌Exception: fieldGreaterThanMax " + tripB + " >  " + tripBConf.maxValue)
                tripB = tripBConf.maxValue
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseTripB -> ❌Exception: FieldLowerThanMin " + tripB + " <  " + tripBConf.minValue)
                tripB = tripBConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation.parseTripB -> ❌ERROR: value  " + tripB + " not supported")
                tripB = 0f
            }
        }

    }

    /**
     * Average mileage is read as a float field and falls back to the config's limits or 0f.
     */
    private fun parseGasMilestoneAvg() {
        Log.i(TAG, "parseGasMilestoneAvg")
        try {
            gasMileageAvg = nextFloatField(gasMileageAvgConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseGasMilestoneAvg -> ❌Exception: fieldGreaterThanMax " + gasMileageAvg + " >  " + gasMileageAvgConf.maxValue)
                gasMileageAvg = gasMileageAvgConf.maxValue
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseGasMilestoneAvg -> ❌Exception: FieldLowerThanMin " + gasMileageAvg + " <  " + gasMileageAvgConf.minValue)
                gasMileageAvg = gasMileageAvgConf.minValue
            } else {
                Log.e(TAG, "PduVehicleInformation.parseGasMilestoneAvg -> ❌ERROR: value  " + gasMileageAvg + " not supported")
                gasMileageAvg = 0f
            }
        }

    }

    /**
     * The unsigned 8-bit read is widened to Int. The left and right lean angles are parsed by
     * identical code with separate configs.
     */
    private fun parseLeanAngleLeft() {
        Log.i(TAG, "parseLeanAngleLeft")
        try {
            maxLeanAngleLeft = nextUint8Field(maxLeanAngleLeftConf).toInt()
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseLeanAngleLeft -> ❌Exception: fieldGreaterThanMax " + maxLeanAngleLeft + " >  " + maxLeanAngleLeftConf.maxValue)
                maxLeanAngleLeft = maxLeanAngleLeftConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseLeanAngleLeft -> ❌Exception: FieldLowerThanMin " + maxLeanAngleLeft + " <  " + maxLeanAngleLeftConf.minValue)
                maxLeanAngleLeft = maxLeanAngleLeftConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation.parseLeanAngleLeft -> ❌ERROR: value  " + maxLeanAngleLeft + " not supported")
                maxLeanAngleLeft = 0
            }
        }

    }

    /**
     * This matches parseLeanAngleLeft but stores into maxLeanAngleRight. Keep the two call sites
     * in init in their current order.
     */
    private fun parseLeanAngleRight() {
        Log.i(TAG, "parseLeanAngleRight")
        try {
            maxLeanAngleRight = nextUint8Field(maxLeanAngleRightConf).toInt()
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseLeanAngleRight -> ❌Exception: fieldGreaterThanMax " + maxLeanAngleRight + " >  " + maxLeanAngleRightConf.maxValue)
                maxLeanAngleRight = maxLeanAngleRightConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseLeanAngleRight -> ❌Exception: FieldLowerThanMin " + maxLeanAngleRight + " <  " + maxLeanAngleRightConf.minValue)
                maxLeanAngleRight = maxLeanAngleRightConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation.parseLeanAngleRight -> ❌ERROR: value  " + maxLeanAngleRight + " not supported")
                maxLeanAngleRight = 0
            }
        }

    }

    /**
     * nextUint16Field is assigned to an Int without conversion, unlike the 8-bit and 32-bit reads.
     * The range and average-speed parsers do the same.
     */
    private fun parseTotalTime() {
        Log.i(TAG, "parseTotalTime")
        try {
            totalTime = nextUint16Field(totalTimeConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseTotalTime -> ❌Exception: fieldGreaterThanMax " + totalTime + " >  " + totalTimeConf.maxValue)
                totalTime = totalTimeConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseTotalTime -> ❌Exception: FieldLowerThanMin " + totalTime + " <  " + totalTimeConf.minValue)
                totalTime = totalTimeConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation.parseTotalTime -> ❌ERROR: value  " + totalTime + " not supported")
                totalTime = 0
            }
        }

    }

    /**
     * Any nonzero decoded value sets the flag, so 1 gives true and 0 gives false. Every exception
     * is swallowed without a fallback, leaving the previous value, which is false on a fresh
     * instance.
     */
    private fun parseRangeSimbol() {
        Log.i(TAG, "parseRangeSimbol")
        try {
            // Catching Exception rather than BitReaderException means even unexpected read errors
            // do not escape construction through this field.
            rangeSymbol = nextUint8Field(rangeSymbolConf).toInt() > 0
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Range uses the same clamp-or-zero fallbacks as the other integer fields, with its own config
     * limits.
     */
    private fun parseRange() {
        Log.i(TAG, "parseRange")
        try {
            range = nextUint16Field(rangeConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseRange -> ❌Exception: fieldGreaterThanMax " + range + " >  " + rangeConf.maxValue)
                range = rangeConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseRange -> ❌Exception: fieldLowerThanMin " + range + " <  " + rangeConf.minValue)
                range = rangeConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation.parseRange -> ❌ERROR: value  " + range + " not supported")
                range = 0
            }
        }

    }

    /**
     * Unlike the other parsers, every failure path writes 0xFF instead of clamping to a config
     * limit.
     */
    private fun parseFuelGauge() {
        Log.i(TAG, "parseFuelGauge")
        // This is declared outside the try so the catch block can log it. On a failed read it is
        // still 0, whatever the rejected value was.
        var gaugeValue: Short = 0
        try {
            gaugeValue = nextUint8Field(fuelGaugeConf)
            fuelGauge = gaugeValue.toInt()
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseFuelGauge -> ❌Exception: fieldGreaterThanMax $gaugeValue >  " + fuelGaugeConf.maxValue)
                // A value above the maximum and one below the minimum both map to 0xFF, so callers
                // cannot tell which limit was crossed.
                fuelGauge = 0xFF
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseFuelGauge -> ❌Exception: fieldLowerThanMin $gaugeValue <  " + fuelGaugeConf.minValue)
                fuelGauge = 0xFF
            } else {
                Log.e(TAG, "PduVehicleInformation.parseFuelGauge -> ❌ERROR: gauge value  $gaugeValue not supported")
                fuelGauge = 0xFF
            }
        }

    }

    /**
     * This is the last read in init, so whatever comes after this field in the payload is not read
     * by this class.
     */
    private fun parseSpeedAvg() {
        Log.i(TAG, "parseSpeedAvg")
        try {
            // Stored as Int and widened only in getAvgSpeedValue, so any fraction passed through
            // the setter is lost.
            speedAvg = nextUint16Field(speedAvgConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
            if (e.exceptionType == BitReaderExceptionType.FieldGreaterThanMax) {
                Log.e(TAG, "PduVehicleInformation.parseSpeedAvg -> ❌Exception: fieldGreaterThanMax " + speedAvg + " >  " + speedAvgConf.maxValue)
                speedAvg = speedAvgConf.maxValue.toInt()
            } else if (e.exceptionType == BitReaderExceptionType.FieldLowerThanMin) {
                Log.e(TAG, "PduVehicleInformation.parseSpeedAvg -> ❌Exception: fieldLowerThanMin " + speedAvg + " <  " + speedAvgConf.maxValue)
                speedAvg = speedAvgConf.minValue.toInt()
            } else {
                Log.e(TAG, "PduVehicleInformation.parseSpeedAvg -> ❌ERROR: value  " + speedAvg + " not supported")
                speedAvg = 0
            }
        }

    }

    /**
     * Builds a multi-line dump of the eleven decoded fields, one tab-indented line each, wrapped
     * in braces with leading and trailing newlines.
     */
    override fun toString(): String {
        return "\nPduVehicleInformation: { \n" +
                "\todometer: " + odometer + "\n" +
                "\ttripA: " + tripA + "\n" +
                "\ttripB: " + tripB + "\n" +
                "\tgasMileageAvg: " + gasMileageAvg + "\n" +
                "\tmaxLeanAngleLeft: " + maxLeanAngleLeft + "\n" +
                "\tmaxLeanAngleRight: " + maxLeanAngleRight + "\n" +
                "\ttotalTime: " + totalTime + "\n" +
                "\trangeSymbol :" + rangeSymbol + "\n" +
                "\trange: " + range + "\n" +
                "\tfuelGauge: " + fuelGauge + "\n" +
                "\tspeedAvg: " + speedAvg + "\n" +
                "}\n"
    }


    /**
     * The field configs are immutable vals shared by every instance, so every message is decoded
     * with the same widths and limits.
     */
    companion object {
        private const val TAG = "PduVehicleInformation"
        /**
         * Each parser uses its config's maxValue and minValue as fallbacks. Changing a limit here
         * changes both what is rejected during reading and the value substituted afterward.
         */
        private val odometerConf = FieldConfig(20, 4,1f, 999999f,0f)
        private val tripAConf = FieldConfig(17, 7, 0.1f, 9999.9f,0f)
        private val tripBConf = FieldConfig(17, 7, 0.1f, 9999.9f,0f)
        private val gasMileageAvgConf = FieldConfig(12, 4, 0.1f, 280f,0f)
        private val maxLeanAngleLeftConf = FieldConfig(7, 1, 1f, 100f,0f)
        private val maxLeanAngleRightConf = FieldConfig(7, 1, 1f, 100f,0f)
        private val totalTimeConf = FieldConfig(13, 3, 1f, 5999f,0f)
        /**
         * The range symbol is read through nextUint8Field like the lean angles, but its result is
         * reduced to a Boolean in parseRangeSimbol.
         */
        private val rangeSymbolConf = FieldConfig(1, 2, 1f, 1f,0f)
        /**
         * The fuel-gauge config limits only affect which values are rejected. Its fallback is the
         * fixed 0xFF, not these limits.
         */
        private val fuelGaugeConf = FieldConfig(3, 0,1f,7f,0f)
        private val rangeConf = FieldConfig(10, 0, 1f,999f,0f)
        private val speedAvgConf = FieldConfig(8, 0, 1f,255f,0f)
    }

}
