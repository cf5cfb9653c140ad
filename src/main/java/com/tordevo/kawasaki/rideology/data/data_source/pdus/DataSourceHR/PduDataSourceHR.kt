/*
 * Base class for the decoded riding-log packets in this package. It passes the raw bytes to
 * BitReader and holds a messageType, which subclasses replace in their own init blocks.
 * MessageType wraps one enum variant and reports the expected length for that variant.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader

open class PduDataSourceHR @Throws(BitReader.BitReaderException::class) constructor(data: ByteArray) : BitReader(data) {

    class MessageType {

        enum class MessageTypeEnum(val rawValue: Int) {
            RIDING_LOG_HR(0x00),
            RIDING_LOG_MR(0x01),
            UNKNOWN(255);

            override fun toString(): String {
                Log.i(TAG, "toString: rawValue= $rawValue")
                return when (rawValue) {
                    0x00 -> "RIDING_LOG_HR"
                    0x01 -> "RIDING_LOG_MR"
                    else -> "UNKNOWN"
                }
            }

            companion object {
                /**
                 * Maps 1 to RIDING_LOG_HR, 2 to RIDING_LOG_MR, and every other value, including 0
                 * and 255, to UNKNOWN.
                 */
                fun getMessageFromValue(rawValue: Int): MessageTypeEnum {
                    return when (rawValue) {
                        0x01 -> RIDING_LOG_HR
                        0x02 -> RIDING_LOG_MR
                        else -> UNKNOWN
                    }
                }
            }
        }

        companion object {

            private const val TAG = "MessageTypeHR"
        }


        var messageTypeEnumValue : MessageTypeEnum

        constructor(rawValue: Int) {
            Log.i(TAG, "constructor: rawValue = $rawValue")
            // Indexes values() by position, not by rawValue. 0 gives RIDING_LOG_HR, 1 gives
            // RIDING_LOG_MR and 2 gives UNKNOWN. 255, or any value outside 0..2, throws
            // ArrayIndexOutOfBoundsException.
            this.messageTypeEnumValue = MessageTypeEnum.values()[rawValue]
        }

        constructor(value : MessageTypeEnum) {
            Log.i(TAG, "constructor: value= $value")
            this.messageTypeEnumValue = value
        }



        fun expectedLength(): Int {
            return when (messageTypeEnumValue) {
                MessageTypeEnum.RIDING_LOG_HR -> 16
                MessageTypeEnum.RIDING_LOG_MR -> 5
                MessageTypeEnum.UNKNOWN -> 0
            }
        }
    }

    /**
     * Set to UNKNOWN while the base is built; subclass init blocks run afterwards and overwrite
     * it.
     */
    protected var messageType: MessageType = MessageType(MessageType.MessageTypeEnum.UNKNOWN)
}
