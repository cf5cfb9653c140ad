/*
 * Holds one snapshot of vehicle readings (wheel speed, FI ECU error code, gear, throttle and
 * battery voltage) as a Realm object keyed by id, and exposes them through the
 * VehicleStatusInterface getters. The copy constructor copies the five values from any
 * VehicleStatusInterface and resets id to 0. The no-args constructor gives Realm a zero-filled
 * instance. hasSafeStatus checks the stored readings against the companion thresholds.
 */
package com.tordevo.kawasaki.rideology.data.entities.ble_connection

import android.util.Log

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass

@RealmClass
open class VehicleStatus(
    @PrimaryKey private var id: Int = 0,
    var wheelSpeed: Float,
    var fiEcuError: Int,
    var gearPosition: Int,
    var throttlePosition: Float,
    var batteryVoltage: Float
) : RealmObject(), VehicleStatusInterface {

    /**
     * Gear codes: 0 is neutral, 1 to 6 are gears, 7 marks a gear error and 255 an unknown reading.
     */
    companion object {
        const val GEAR_POSITION_N = 0
        const val GEAR_POSITION_1 = 1
        const val GEAR_POSITION_2 = 2
        const val GEAR_POSITION_3 = 3
        const val GEAR_POSITION_4 = 4
        const val GEAR_POSITION_5 = 5
        const val GEAR_POSITION_6 = 6
        const val GEAR_ERROR = 7
        const val GEAR_POSITION_UNKNOWN = 255
        const val FI_ECU_ERROR_NOT_DETECTED = 0
        const val FI_ECU_ERROR_DETECTED = 1
        const val FI_ECU_ERROR_UNKNOWN = 0xFF

        const val MAX_SAFE_SPEED_WHEEL_KMH : Float = 4.992676F
        const val MAX_SAFE_SPEED_WHEEL_MPH : Float = 3.10686F
        private const val MAX_SAFE_THROTTLE_POSITION : Int = 5
        /**
         * Same value as GEAR_POSITION_N, so hasSafeStatus requires neutral.
         */
        private const val SAFE_GEAR_POSITION : Int = 0

        private const val TAG = "VehicleStatus"
    }

    //No-args constructor
    constructor() : this(
        0,
        0.0f,
        0,
        0,
        0.0f,
        0.0f
    )

    //Constructor with another status
    constructor(status: VehicleStatusInterface) : this(
        0,
        status.wheelSpeedValue,
        status.fiEcuCommuncationErrorValue,
        status.gearPositionValue,
        status.throttlePositionValue,
        status.batteryVoltageValue
    )

    override fun getWheelSpeedValue(): Float = wheelSpeed

    override fun getFiEcuCommuncationErrorValue(): Int = fiEcuError

    override fun getGearPositionValue(): Int = gearPosition

    override fun getThrottlePositionValue(): Float = throttlePosition

    override fun getBatteryVoltageValue(): Float = batteryVoltage

    /**
     * Returns true only if all four checks pass, with speed and throttle strictly below their
     * limits. For example, speed 3.0, throttle 4.0, gear 0 and error 0 give true, while gear 1 or
     * error 0xFF gives false. Logs on every call.
     */
    fun hasSafeStatus() : Boolean {
        Log.i(TAG, "hasSafeStatus")
        return wheelSpeedValue < MAX_SAFE_SPEED_WHEEL_KMH &&
               throttlePositionValue < MAX_SAFE_THROTTLE_POSITION &&
               gearPositionValue == SAFE_GEAR_POSITION &&
               fiEcuCommuncationErrorValue == FI_ECU_ERROR_NOT_DETECTED
    }
}
