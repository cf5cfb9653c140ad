/*
 * Base for PDUs decoded from a byte array: it hands the bytes to BitReader and holds the message
 * type that each subclass sets. MessageType maps between a raw type number, its enum constant and
 * the payload length expected for that type. Kotlin runs this class's property initializers before
 * a subclass's init block, so the UNKNOWN default is in place first and the subclass's init can
 * then replace it.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader

open class PduDataSource(data: ByteArray): BitReader(data) {

    class MessageType {
        enum class MessageTypeEnum(val rawValue: Int) {
            ERROR                   (0),
            CONFIRMATION            (1),
            VEHICLE_INFORMATION     (2),
            RIDING_LOG              (3),
            VEHICLE_STATUS          (4),
            VEHICLE_SETTINGS        (5),
            GENERAL_SETTINGS        (6),
            SERVICE_INDICATOR       (7),
            PART_NUMBER_MODEL       (8),
            COMMERCIAL_NAME_MODEL   (9),
            DIAGNOSIS_CODE          (10),
            VEHICLE_INFORMATION_8202(0x12),
            /**
             * 0xFF is the fallback for raw values that no constant matches; raw values 11 to 17
             * have no constant of their own.
             */
            UNKNOWN                 (0xFF);

            /**
             * Yields the same text as the constant's name; the else branch is reached only by
             * UNKNOWN.
             */
            override fun toString(): String {
                return when (this.rawValue) {
                    0    -> "ERROR"
                    1    -> "CONFIRMATION"
                    2    -> "VEHICLE_INFORMATION"
                    3    -> "RIDING_LOG"
                    4    -> "VEHICLE_STATUS"
                    5    -> "VEHICLE_SETTINGS"
                    6    -> "GENERAL_SETTINGS"
                    7    -> "SERVICE_INDICATOR"
                    8    -> "PART_NUMBER_MODEL"
                    9    -> "COMMERCIAL_NAME_MODEL"
                    0xA  -> "DIAGNOSIS_CODE"
                    0x12 -> "VEHICLE_INFORMATION_8202"
                    else -> "UNKNOWN"
                }
            }
        }

        var messageTypeEnumValue: MessageTypeEnum = MessageTypeEnum.UNKNOWN

        constructor(value: MessageTypeEnum) {messageTypeEnumValue = value}

        /**
         * Scans the constants for a matching rawValue; with no match the default UNKNOWN stays.
         * For example, 0x0B gives UNKNOWN and 0x12 gives VEHICLE_INFORMATION_8202.
         */
        constructor(rawValue: Int) {
            for (mte in MessageTypeEnum.values())
                if (mte.rawValue == rawValue) {
                    messageTypeEnumValue = mte
                    break
                }
        }

        /**
         * The when lists every constant and has no else, so a new constant will not compile until
         * it is given a length here.
         */
        fun expectedLength() = when (messageTypeEnumValue) {
            MessageTypeEnum.UNKNOWN                         -> 0
            MessageTypeEnum.ERROR                           -> 1
            MessageTypeEnum.CONFIRMATION                    -> 1
            MessageTypeEnum.VEHICLE_INFORMATION             -> 18
            MessageTypeEnum.RIDING_LOG                      -> 12
            MessageTypeEnum.VEHICLE_STATUS                  -> 5
            MessageTypeEnum.VEHICLE_SETTINGS                -> 7
            MessageTypeEnum.GENERAL_SETTINGS                -> 9
            MessageTypeEnum.SERVICE_INDICATOR               -> 12
            MessageTypeEnum.PART_NUMBER_MODEL               -> 10
            MessageTypeEnum.COMMERCIAL_NAME_MODEL           -> 18
            MessageTypeEnum.DIAGNOSIS_CODE                  -> 1
            MessageTypeEnum.VEHICLE_INFORMATION_8202     -> 18
        }
    }

    /**
     * Pairs a message type with its decoded values; both are null until assigned.
     */
    inner class DataSourcePacket {
        var id: MessageType? = null
        var data: IntArray? = null
    }

    protected var messageType = MessageType(MessageType.MessageTypeEnum.UNKNOWN)
    private var messageData: IntArray? = null
    private var messageLength = 0
}
