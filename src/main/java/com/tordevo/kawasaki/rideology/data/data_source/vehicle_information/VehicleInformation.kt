/*
 * Keeps one vehicle's dashboard readings as a Realm object keyed by model ID, and reports which
 * feature codes each model ID supports. Readings arrive through the constructors, either as raw
 * values or copied from another VehicleInformationInterface, or later through the interface
 * setters. Callers read them back through nullable getters. The companion object holds the
 * feature, fuel gauge level and gauge type codes that callers compare against. description()
 * renders the stored readings as text for logging.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

/**
 * The class stays open and keeps a public no-argument constructor because Realm subclasses model
 * classes and instantiates them itself.
 */
@RealmClass
open class VehicleInformation : RealmObject, VehicleInformationInterface {

    @PrimaryKey
    open var modelID : Int = 255
    /**
     * The readings are nullable so the constructors and setters can store nulls passed in from a
     * source, replacing these zero defaults.
     */
    var odometer: Int? = 0
    var totalTime: Int? = 0
    /**
     * No setter exists for this field, so only the constructors assign it.
     */
    var rangeSymbol: Boolean? = false
    var range: Int? = 0
    /**
     * The default is FUEL_GAUGE_LEVEL_UNKNOWN rather than 0, so a fresh record does not read as
     * FUEL_GAUGE_LEVEL_EMPTY (0x00).
     */
    var fuelGauge: Int? = FUEL_GAUGE_LEVEL_UNKNOWN
    var tripA: Float? = 0f
    var tripB: Float? = 0f
    var avgGasMileage: Float? = 0f
    var avgSpeed: Float? = 0f
    var maxLeanAngleL: Float? = 0f
    var maxLeanAngleR: Float? = 0f
    var batteryLevel: Float? = 0f
    var fuelConsumption: Float? = 0f

    companion object {

        private const val TAG = "VehicleInformation"

        /**
         * Matches the property name modelID, so field-name queries can refer to the key through
         * this constant.
         */
        const val KEY_ID = "modelID"

        /**
         * Builds a new list on every call, keyed only on model.modelID. An ID outside every
         * branch, such as 23 or the default 255, returns an empty list. For example, modelID 2
         * yields nine codes: ODOMETER, TRIP, MILEAGE, MAX_LEAN_ANGLE, TOTAL_TIME, GAS_LEVEL,
         * SPEED, FUEL_CONSUMPTION and BATTERY_LEVEL, with no RANGE.
         */
        fun getSupportedFeaturesFor(model: VehicleModel): ArrayList<Int> {

            val supportedFeatures = ArrayList<Int>()

            // There is no else branch, so unmatched IDs fall through and leave the list empty.
            when (model.modelID) {
                // This group gets nine features, which is every defined code except
                // FUEL_CONSUMPTION.
                0, 1,
                5, 6,
                7, 9,
                10, 11,
                12, 14 -> {
                    Log.i(TAG, "Model: A, B, F, G, H, J, K, L, M, O")

                    supportedFeatures.add(FEATURE_ODOMETER)
                    supportedFeatures.add(FEATURE_TRIP)
                    supportedFeatures.add(FEATURE_MILEAGE)
                    supportedFeatures.add(FEATURE_MAX_LEAN_ANGLE)
                    supportedFeatures.add(FEATURE_TOTAL_TIME)
                    supportedFeatures.add(FEATURE_GAS_LEVEL)
                    supportedFeatures.add(FEATURE_RANGE)
                    supportedFeatures.add(FEATURE_SPEED)
                    supportedFeatures.add(FEATURE_BATTERY_LEVEL)

                }
                // This group trades RANGE for FUEL_CONSUMPTION, keeping the count at nine.
                2, 8,
                13 -> {
                    Log.i(TAG, "Model: C, I, N")

                    supportedFeatures.add(FEATURE_ODOMETER)
                    supportedFeatures.add(FEATURE_TRIP)
                    supportedFeatures.add(FEATURE_MILEAGE)
                    supportedFeatures.add(FEATURE_MAX_LEAN_ANGLE)
                    supportedFeatures.add(FEATURE_TOTAL_TIME)
                    supportedFeatures.add(FEATURE_GAS_LEVEL)
                    supportedFeatures.add(FEATURE_SPEED)
                    supportedFeatures.add(FEATURE_FUEL_CONSUMPTION)
                    supportedFeatures.add(FEATURE_BATTERY_LEVEL)
                }
                // This group has eight features, dropping MAX_LEAN_ANGLE and FUEL_CONSUMPTION.
                3, 4,
                15, 16,
                17, 18,
                19, 20 -> {
                    Log.i(TAG, "Model: D, E, P, Q, R, S, T, U")

                    supportedFeatures.add(FEATURE_ODOMETER)
                    supportedFeatures.add(FEATURE_TRIP)
                    supportedFeatures.add(FEATURE_MILEAGE)
                    supportedFeatures.add(FEATURE_TOTAL_TIME)
                    supportedFeatures.add(FEATURE_GAS_LEVEL)
                    supportedFeatures.add(FEATURE_RANGE)
                    supportedFeatures.add(FEATURE_SPEED)
                    supportedFeatures.add(FEATURE_BATTERY_LEVEL)
                }
                // This group is the smallest, with six features and no TOTAL_TIME, SPEED,
                // MAX_LEAN_ANGLE or FUEL_CONSUMPTION.
                21, 22 -> {
                    Log.i(TAG, "Model: V, W")

                    supportedFeatures.add(FEATURE_ODOMETER)
                    supportedFeatures.add(FEATURE_TRIP)
                    supportedFeatures.add(FEATURE_MILEAGE)
                    supportedFeatures.add(FEATURE_GAS_LEVEL)
                    supportedFeatures.add(FEATURE_RANGE)
                    supportedFeatures.add(FEATURE_BATTERY_LEVEL)
                }
            }

            return supportedFeatures
        }

        /**
         * The codes are plain Ints compared by value, so any new feature needs a value no other
         * constant uses. 0x05 is currently unassigned.
         */
        const val FEATURE_ODOMETER = 0x00
        const val FEATURE_TOTAL_TIME = 0x01
        const val FEATURE_RANGE = 0x02
        const val FEATURE_GAS_LEVEL = 0x03
        const val FEATURE_TRIP = 0x04
        const val FEATURE_MILEAGE = 0x06
        const val FEATURE_SPEED = 0x07
        const val FEATURE_MAX_LEAN_ANGLE = 0x08
        const val FEATURE_FUEL_CONSUMPTION = 0x09
        const val FEATURE_BATTERY_LEVEL = 0x0A

        /**
         * The defined levels run from 0x00 to 0x06, followed by 0x07 for an error. 0xFF is the
         * unknown value that fuelGauge starts with.
         */
        const val FUEL_GAUGE_LEVEL_EMPTY = 0x00
        const val FUEL_GAUGE_LEVEL_1 = 0x01
        const val FUEL_GAUGE_LEVEL_2 = 0x02
        const val FUEL_GAUGE_LEVEL_3 = 0x03
        const val FUEL_GAUGE_LEVEL_4 = 0x04
        const val FUEL_GAUGE_LEVEL_5 = 0x05
        const val FUEL_GAUGE_LEVEL_6 = 0x06
        const val FUEL_GAUGE_LEVEL_ERROR = 0x07
        const val FUEL_GAUGE_LEVEL_UNKNOWN = 0xFF

        /**
         * Nothing in this class reads these gauge type codes.
         */
        const val FUEL_GAUGE_TYPE_SEGMENTS = 0
        const val FUEL_GAUGE_TYPE_TEXT = 1
    }

    /**
     * Arguments are assigned in order. Note that mileage goes to avgGasMileage and speed goes to
     * avgSpeed. Null arguments are stored as null and replace the defaults.
     */
    constructor(m: Int, odo: Int?, time: Int?, rSymb: Boolean?, range: Int?, fuelGauge: Int?, tripA: Float?, tripB: Float?, mileage: Float?, speed: Float?, leanL: Float?, leanR: Float?, battLevel: Float?, fuelCons: Float?) {
        modelID = m
        odometer = odo
        totalTime = time
        rangeSymbol = rSymb
        this.range = range
        this.fuelGauge = fuelGauge
        this.tripA = tripA
        this.tripB = tripB
        avgGasMileage = mileage
        avgSpeed = speed
        maxLeanAngleL = leanL
        maxLeanAngleR = leanR
        batteryLevel = battLevel
        fuelConsumption = fuelCons
    }

    constructor() {
        // must be a public constructor to fulfill RealmObject() constructor
    }

    /**
     * The !! throws a NullPointerException if the source's model ID is null, because modelID
     * cannot hold null. Every other reading is copied as it is, nulls included.
     */
    constructor(vi: VehicleInformationInterface) {
        modelID = vi.getModelIDValue()!!
        odometer = vi.getOdometerValue()
        totalTime = vi.getTotalTimeValue()
        rangeSymbol = vi.getRangeSymbolValue()
        range = vi.getRangeValue()
        fuelGauge = vi.getFuelGaugeValue()
        tripA = vi.getTripAValue()
        tripB = vi.getTripBValue()
        avgGasMileage = vi.getAvgGasMileageValue()
        avgSpeed = vi.getAvgSpeedValue()
        maxLeanAngleL = vi.getMaxLeanAngleLValue()
        maxLeanAngleR = vi.getMaxLeanAngleRValue()
        batteryLevel = vi.getBatteryLevelValue()
        fuelConsumption = vi.getFuelConsumptionValue()
    }

    /**
     * Takes the ID from model and never reads the source's model ID, so a source with a null ID
     * does not throw here.
     */
    constructor(vi: VehicleInformationInterface, model: VehicleModel) {
        modelID = model.modelID
        odometer = vi.getOdometerValue()
        totalTime = vi.getTotalTimeValue()
        rangeSymbol = vi.getRangeSymbolValue()
        range = vi.getRangeValue()
        fuelGauge = vi.getFuelGaugeValue()
        tripA = vi.getTripAValue()
        tripB = vi.getTripBValue()
        avgGasMileage = vi.getAvgGasMileageValue()
        avgSpeed = vi.getAvgSpeedValue()
        maxLeanAngleL = vi.getMaxLeanAngleLValue()
        maxLeanAngleR = vi.getMaxLeanAngleRValue()
        batteryLevel = vi.getBatteryLevelValue()
        fuelConsumption = vi.getFuelConsumptionValue()
    }

    /**
     * Uses one line per field, with nulls printed as "null". rangeSymbol is not included in the
     * output.
     */
    override fun description() : String {

        val desc = StringBuffer()
            .append("model            : ${modelID}\n")
            .append("odometer         : ${odometer}\n")
            .append("total time       : ${totalTime}\n")
            .append("range            : ${range}\n")
            .append("fuel gauge       : ${fuelGauge}\n")
            .append("trip a           : ${tripA}\n")
            .append("trip b           : ${tripB}\n")
            .append("avg gas mileage  : ${avgGasMileage}\n")
            .append("avg speed        : ${avgSpeed}\n")
            .append("max lean angle L : ${maxLeanAngleL}\n")
            .append("max lean angle R : ${maxLeanAngleR}\n")
            .append("fuel consumption : ${fuelConsumption}\n")
            .append("battery level    : ${batteryLevel}\n")

        return desc.toString()
    }

    override fun getModelIDValue(): Int? {
        return modelID
    }

    /**
     * A null value is ignored and the current ID is kept, since the non-null key cannot store it.
     * The other setters below do store null.
     */
    override fun setModelIDValue(value: Int?) {
        if (value != null) {
            modelID =value
        }
    }

    override fun getOdometerValue() : Int? {
        return odometer
    }

    override fun setOdometerValue(value: Int?) {
        odometer =value
    }

    override fun getTotalTimeValue() : Int? {
        return totalTime
    }

    override fun setTotalTimeValue(value: Int?) {
        totalTime =value
    }

    /**
     * This getter has no matching setter in the interface overrides here.
     */
    override fun getRangeSymbolValue() : Boolean? {
        return rangeSymbol
    }

    override fun getRangeValue() : Int? {
        return range
    }

    override fun setRangeValue(value: Int?) {
        range =value
    }

    override fun getFuelGaugeValue() : Int? {
        return fuelGauge
    }

    override fun setFuelGaugeValue(value: Int?) {
        fuelGauge =value
    }

    override fun getTripAValue() : Float? {
        return tripA
    }

    override fun setTripAValue(value: Float?) {
        tripA =value
    }

    override fun getTripBValue() : Float? {
        return tripB
    }

    override fun setTripBValue(value: Float?) {
        tripB =value
    }

    override fun getAvgGasMileageValue() : Float? {
        return avgGasMileage
    }

    override fun setAvgGasMileageValue(value: Float?) {
        avgGasMileage =value
    }

    override fun getAvgSpeedValue() : Float? {
        return avgSpeed
    }

    override fun setAvgSpeedValue(value: Float?) {
        avgSpeed =value
    }

    override fun getMaxLeanAngleLValue() : Float? {
        return maxLeanAngleL
    }

    override fun setMaxLeanAngleLValue(value: Float?) {
        maxLeanAngleL =value
    }

    override fun getMaxLeanAngleRValue() : Float? {
        return maxLeanAngleR
    }

    override fun setMaxLeanAngleRValue(value: Float?) {
        maxLeanAngleR =value
    }

    override fun getBatteryLevelValue() : Float? {
        return batteryLevel
    }

    override fun setBatteryLevelValue(value: Float?) {
        batteryLevel =value
    }

    override fun getFuelConsumptionValue() : Float? {
        return fuelConsumption
    }

    /**
     * Like the other reading setters, this stores null directly, unlike setModelIDValue.
     */
    override fun setFuelConsumptionValue(value: Float?) {
        fuelConsumption =value
    }
}
