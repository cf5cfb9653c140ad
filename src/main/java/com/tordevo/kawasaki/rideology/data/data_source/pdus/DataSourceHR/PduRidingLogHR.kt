/*
 * Decodes one RIDING_LOG_HR packet into engine, speed, motion, throttle, boost and gear values
 * when it is constructed. The init block stamps the arrival time, then runs one parse step per
 * field through the inherited next*Field readers, each step using its own companion FieldConfig.
 * Most steps catch a BitReaderException and keep that field's default, but the gear step lets the
 * exception escape the constructor. The results are private and are shown only through toString.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader

class PduRidingLogHR @Throws(BitReader.BitReaderException::class) constructor(data: ByteArray) : PduDataSourceHR(data) {

    /**
     * These properties are declared above init, so their defaults are assigned before parsing. A
     * property moved below the init block would reset its parsed value.
     */
    private var arrivingTime: Long = 0
    private var engineRPM: Int = 0
    private var wheelSpeed: Float = 0f
    private var acceleration: Float = 0f //m/s^2
    private var leanAngle: Float = 0f // °
    private var wheelieAngle: Float = 0f // °
    private var yawRate: Float = 0f // °/s
    private var rollRate: Float = 0f // °/s
    private var throttlePosition: Float = 0f // %
    private var boostPressure: Int = 0 // %
    /**
     * Stays 0xFF only until the gear read; if that read fails, construction ends with an exception
     * instead.
     */
    private var gearPosition: Int = 0xFF

    companion object {
        private val engineRMPConf = BitIO.FieldConfig(16, 0, 1f, 20000f, 0f)
        private val wheelSpeedConf = BitIO.FieldConfig(15, 1, 12.5f / 1024f, 400f, 0f)
        private val accelerationConf = BitIO.FieldConfig(9, 7, 4f / 400f, 4f, 0f)
        private val leanAngleConf = BitIO.FieldConfig(10, 6, 400f / 2048f, 200f, 0f)
        private val wheelieAngleConf = BitIO.FieldConfig(10, 6, 200f / 2048f, 100f, 0f)
        private val yawRateConf = BitIO.FieldConfig(16, 0, 1f, 65535f, 0f)
        private val rollRateConf = BitIO.FieldConfig(12, 4, 400f / 4096f, 200f, -200f)
        private val throttlePositionConf = BitIO.FieldConfig(8, 0, 200f / 256f, 100f, 0f)
        private val boostPressureConf = BitIO.FieldConfig(8, 0, 1f, 253f, 0f)
        private val gearPositionConfig = BitIO.FieldConfig(3, 5, 1f, 7f, 0f)
    }

    /**
     * This replaces the UNKNOWN type set by the base class. Each parse call asks the reader for
     * its next field, so this call order decides which config is applied to which bits of the
     * data.
     */
    init {
        messageType = MessageType(MessageType.MessageTypeEnum.RIDING_LOG_HR)

        storeArrivingTime()
        parseEngineRPM()
        parseWheelSpeed()
        parseAcceleration()
        parseLeanAngle()
        parseWheelieAngle()
        parseYawRate()
        parseRollRate()
        parseThrottlePosition()
        parseBoostPressure()
        parseGearPosition()
    }

    override fun toString(): String {
        return "PduRidingLogHR : { \n" +
                "\tengineRMP: $engineRPM" +
                "\n\twheelSpeed: $wheelSpeed" +
                "\n\tacceleration: $acceleration" +
                "\n\tleanAngle: $leanAngle" +
                "\n\twheelieAngle: $wheelieAngle" +
                "\n\tyawRate: $yawRate" +
                "\n\trollRate: $rollRate" +
                "\n\tthrottlePosition: $throttlePosition" +
                "\n\tboostPreassure: $boostPressure" +
                "\n\tgearPosition: $gearPosition\n} \n"
    }

    /**
     * Uses the wall clock at construction, not a time carried in the data; toString does not print
     * it.
     */
    private fun storeArrivingTime() {
        this.arrivingTime = System.currentTimeMillis()
    }

    private fun parseEngineRPM() {
        try {
            engineRPM = nextUint16Field(engineRMPConf)
        } catch (e: BitReaderException) {
            // On a failed read the stack trace is printed and the field keeps its default of 0.
            // The parse steps that follow use the same pattern.
            e.printStackTrace()
        }
    }

    private fun parseWheelSpeed() {
        try {
            wheelSpeed = nextFloatField(wheelSpeedConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseAcceleration() {

        try {
            val acc = nextFloatField(accelerationConf)
            // Shifts the decoded value down by 2, so a decoded 2.5 becomes 0.5 m/s^2 and a decoded
            // 0 becomes -2.
            acceleration = acc - 2
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseLeanAngle() {
        try {
            val angle = nextFloatField(leanAngleConf)
            // Subtracts 100, so a decoded 130 gives 30° and a decoded 70 gives -30°.
            leanAngle = angle - 100
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseWheelieAngle() {
        try {
            wheelieAngle = nextFloatField(wheelieAngleConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseYawRate() {
        try {
            yawRate = nextFloatField(yawRateConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseRollRate() {
        try {
            // Subtracts 200 after decoding, so a decoded 250 gives 50 °/s. On failure rollRate
            // stays 0, not -200.
            rollRate = nextFloatField(rollRateConf) - 200
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseThrottlePosition() {
        try {
            throttlePosition = nextFloatField(throttlePositionConf)
        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    private fun parseBoostPressure() {
        try {
            boostPressure = nextUint8Field(boostPressureConf).toInt()

        } catch (e: BitReaderException) {
            e.printStackTrace()
        }
    }

    /**
     * There is no try here, so a BitReaderException from this last read propagates out of the
     * constructor and every value parsed before it is discarded.
     */
    @Throws(BitReader.BitReaderException::class)
    private fun parseGearPosition() {
        this.gearPosition = nextUint8Field(gearPositionConfig).toInt()
    }
}
