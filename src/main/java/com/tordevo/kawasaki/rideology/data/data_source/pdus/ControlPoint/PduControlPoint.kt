/*
 * Base for control-point messages that are sent as byte arrays. Each subclass passes a MessageType
 * to this constructor, which stores it in messageType, and builds its own bytes for getPdu.
 * MessageType pairs an enum code, which the subclasses here write as byte 0, with expectedLength,
 * the declared payload size.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

abstract class PduControlPoint(type: MessageType) {
    /**
     * Starts as UNKNOWN and is then replaced by the init block below with the constructor's type.
     * That init runs after this initializer because it comes later in the class body.
     */
    var messageType: MessageType = MessageType(MessageType.MessageTypeEnum.UNKNOWN)

    abstract fun getPdu(): ByteArray?

    class MessageType(var messageTypeEnumValue: MessageTypeEnum) {
        // Gives the payload byte count for each message type, not counting the two header bytes.
        // The when has no else, so adding an enum constant will not compile until that constant is
        // placed here. For NOTIFY_ICON_CONTROLLER, 12 plus 2 header bytes gives the 14-byte array
        // that PduNotifyIconController builds.
        fun expectedLength(): Int {
            return when (messageTypeEnumValue) {
                MessageTypeEnum.REQUEST_VEHICLE_INFO, MessageTypeEnum.RIDING_LOG_START, MessageTypeEnum.RIDING_LOG_STOP, MessageTypeEnum.REQUEST_VEHICLE_SETTINGS, MessageTypeEnum.REQUEST_VEHICLE_MODEL, MessageTypeEnum.REQUEST_VEHICLE_STATUS, MessageTypeEnum.REQUEST_GENERAL_SETTINGS, MessageTypeEnum.DELETE_WHITE_LIST, MessageTypeEnum.BIKE_SETTINGS_FILE_NAME, MessageTypeEnum.UNKNOWN -> 0
                MessageTypeEnum.CHANGE_VEHICLE_SETTINGS -> 7
                MessageTypeEnum.CHANGE_GENERAL_SETTINGS -> 10
                MessageTypeEnum.NOTIFY_ICON_CONTROLLER -> 12
                MessageTypeEnum.ADVERTISING_NAME -> 18
                MessageTypeEnum.PHONE_NAME -> 255
            }
        }

        // rawValue is the code written into byte 0 of a message. Codes 11 to 15 have no constant.
        enum class MessageTypeEnum(val rawValue: Int) {
            REQUEST_VEHICLE_INFO(1),
            RIDING_LOG_START(2),
            RIDING_LOG_STOP(3),
            CHANGE_VEHICLE_SETTINGS(4),
            CHANGE_GENERAL_SETTINGS(5),
            REQUEST_VEHICLE_SETTINGS(6),
            REQUEST_VEHICLE_MODEL(7),
            REQUEST_VEHICLE_STATUS(8),
            REQUEST_GENERAL_SETTINGS(9),
            NOTIFY_ICON_CONTROLLER(10),
            ADVERTISING_NAME(16),
            DELETE_WHITE_LIST(17),
            BIKE_SETTINGS_FILE_NAME(18),
            PHONE_NAME(19),
            UNKNOWN(255);

            override fun toString(): String {
                // Matches on rawValue rather than on the enum name, so UNKNOWN (255) falls to the
                // else branch.
                return when (rawValue) {
                    1 -> "REQUEST_VEHICLE_INFO"
                    2 -> "RIDING_LOG_START"
                    3 -> "RIDING_LOG_STOP"
                    4 -> "CHANGE_VEHICLE_SETTINGS"
                    5 -> "CHANGE_GENERAL_SETTINGS"
                    6 -> "REQUEST_VEHICLE_SETTINGS"
                    7 -> "REQUEST_VEHICLE_MODEL"
                    8 -> "REQUEST_VEHICLE_STATUS"
                    9 -> "REQUEST_GENERAL_SETTINGS"
                    10 -> "NOTIFY_ICON_CONTROLLER"
                    16 -> "ADVERTISING_NAME"
                    17 -> "DELETE_WHITE_LIST"
                    18 -> "BIKE_SETTINGS_FILE_NAME"
                    19 -> "PHONE_NAME"
                    else -> "UNKNOWN"
                }
            }
        }

    }

    init {
        messageType = type
    }
}
