/*
 * Decodes a vehicle-status payload into wheel speed, an ECU communication-error flag, gear
 * position, throttle position and battery voltage, then serves them through
 * VehicleStatusInterface. The work is done once, in init, by reading each field in turn from the
 * PduDataSource parent with no explicit offset. Float readings use nextFloatField. For wheel speed
 * and throttle, an out-of-range reading is clamped to the config's max or min, and any other
 * failure sets 0. The integer codes use nextUint8Field and fall back to 255, which is then logged.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface

class PduVehicleStatus(data: ByteArray) : PduDataSource(data),
    VehicleStatusInterface {
    companion object {
        private const val TAG = "PduVehicleStatus"

        /**
         * There is one layout per reading, and every instance shares it. The wheel-speed and
         * throttle parsers also read maxValue and minValue from their configs to clamp
         * out-of-range readings.
         */
        private val wheelSpeedConf = BitIO.FieldConfig(15, 1, 0.012207031f, 400f, 0f)
        private val communicationErrorConf = BitIO.FieldConfig(1, 4, 1f, 1f, 0f)
        private val gearPositionConf = BitIO.FieldConfig(3, 0, 1f, 6f, 0f)
        private val throttlePositionConf = BitIO.FieldConfig(8, 0, 0.78125f, 100f, 0F)
        private val batteryVoltageConf = BitIO.FieldConfig(8, 0, 0.1f, 20f, 0F)

    }

    /**
     * Float readings default to 0f and integer codes to 255. These declarations sit above init, so
     * their initializers run before parsing instead of overwriting its results.
     */
    private var wheelSpeed = 0f
    private var communicationError = 255
    private var gearPosition = 255
    private var throttlePosition = 0f
    private var batteryVoltage = 0f

    override fun getWheelSpeedValue(): Float {
        return wheelSpeed
    }
    override fun getFiEcuCommuncationErrorValue(): Int {
        return communicationError
    }

    override fun getGearPositionValue(): Int {
        return gearPosition
    }

    override fun getThrottlePositionValue(): Float {
        return throttlePosition
    }

    override fun getBatteryVoltageValue(): Float {
        return batteryVoltage
    }


    /**
     * The reads take no position argument. This order of wheel speed, communication error, gear,
     * throttle and battery must match the field order in the payload.
     */
    init {
        messageType = PduDataSource.MessageType(PduDataSource.MessageType.MessageTypeEnum.VEHICLE_STATUS)

        parseWheelSpeed()
        parseCommunicationError()
        parseGearPosition()
        parseThrottlePosition()
        parseBatteryVoltage()
    }

    /**
     * When the reading is above the config's maxValue, it is replaced by that max. When it is
     * below minValue, it is replaced by that min. Any other BitReaderException type sets 0f. For
     * example, a FieldGreaterThanMax reading stores 400 here.
     */
    private fun parseWheelSpeed() {
        try {
            wheelSpeed = nextFloatField(wheelSpeedConf)

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()

            if (bitReaderException.exceptionType == BitReader.BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                wheelSpeed = wheelSpeedConf.maxValue
                Log.e(
                    TAG,
                    "PduVehicleStatus.parseWheelSpeed -> ❌Exception: fieldGreaterThanMax " + wheelSpeed + " >  " + wheelSpeedConf.maxValue
                )

            } else if (bitReaderException.exceptionType == BitReader.BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                wheelSpeed = wheelSpeedConf.minValue
                Log.e(
                    TAG,
                    "PduVehicleStatus.parseWheelSpeed -> ❌Exception: FieldLowerThanMin " + wheelSpeed + " <  " + wheelSpeedConf.minValue
                )

            } else
                wheelSpeed = 0f
        }
    }

    /**
     * The value is read into a local seeded with 255, so any BitReaderException ends with 255.
     * That value is stored and then logged as unsupported.
     */
    private fun parseCommunicationError() {
        var error = 255.toShort()

        try {
            error = nextUint8Field(communicationErrorConf)

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
            error = 255.toShort()
        }

        communicationError = error.toInt()

        if (error.toInt() == 255) {
            Log.e(
                TAG,
                "PduVehicleStatus.parseCommunicationError -> ❌ERROR: error number $error not supported"
            )
        }
    }

    /**
     * This follows the same 255 fallback and logging as parseCommunicationError.
     */
    private fun parseGearPosition() {
        var gear = 255.toShort()

        try {
            gear = nextUint8Field(gearPositionConf)

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
            gear = 255.toShort()
        }

        gearPosition = gear.toInt()

        if (gear.toInt() == 255) {
            Log.e(
                TAG,
                "PduVehicleStatus.parseGearPosition -> ❌ERROR: Gear Position value $gear not supported"
            )
        }
    }

    /**
     * Out-of-range throttle readings are clamped the same way as wheel speed, to
     * throttlePositionConf's max or min. Any other failure sets 0f.
     */
    private fun parseThrottlePosition() {
        try {
            throttlePosition = nextFloatField(throttlePositionConf)

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()

            if (bitReaderException.exceptionType == BitReader.BitReaderException.BitReaderExceptionType.FieldGreaterThanMax) {
                throttlePosition = throttlePositionConf.maxValue
                Log.e(
                    TAG,
                    "PduVehicleStatus.parseThrottlePosition -> ❌Exception: fieldGreaterThanMax " + throttlePosition + " >  " + throttlePositionConf.maxValue
                )

            } else if (bitReaderException.exceptionType == BitReader.BitReaderException.BitReaderExceptionType.FieldLowerThanMin) {
                throttlePosition = throttlePositionConf.minValue
                Log.e(
                    TAG,
                    "PduVehicleStatus.parseThrottlePosition -> ❌Exception: FieldLowerThanMin " + throttlePosition + " <  " + throttlePositionConf.minValue
                )

            } else
                throttlePosition = 0f
        }

    }

    /**
     * This read has no clamping and no error log. A failure only prints the stack trace, and
     * batteryVoltage keeps its initial 0f, which reads the same as a real zero.
     */
    private fun parseBatteryVoltage() {
        try {
            batteryVoltage = nextFloatField(batteryVoltageConf)
            Log.i(TAG, "PduVehicleStatus.parseBatteryVoltage: $batteryVoltage")

        } catch (bitReaderException: BitReader.BitReaderException) {
            bitReaderException.printStackTrace()
        }
    }

    /**
     * This builds a multi-line dump for logging. It uses the same field order as init.
     */
    override fun toString(): String {
        return ("PduVehicleStatus: {\n"
                + "\twheelSpeed: " + wheelSpeed
                + "\n\tcommunicationError: " + communicationError
                + "\n\tgearPosition: " + gearPosition
                + "\n\tthrottlePosition: " + throttlePosition
                + "\n\tbattery: " + batteryVoltage
                + "\n}\n")
    }
}
