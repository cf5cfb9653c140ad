/*
 * Builds a fixed 20-byte PDU holding a name. Byte 0 is the literal 0x10, byte 1 is the message
 * type's expected length, and bytes 2 to 19 take up to 18 bytes of the name. Unused bytes remain
 * zero.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

import android.util.Log

class PduAdvertisingName (advertisingName: String) : PduControlPoint(MessageType(MessageType.MessageTypeEnum.ADVERTISING_NAME)) {

    private var mAdvertisingName: String
    private val mPdu: ByteArray

    init {
        Log.i(TAG, "init")
        mPdu = ByteArray(PDU_SIZE)
        val header = byteArrayOf(
            0x10,
            messageType.expectedLength().toByte()
        )
        mAdvertisingName = advertisingName
        if (mAdvertisingName.length>MAX_NAME_LENGTH)
        {
            mAdvertisingName = mAdvertisingName.substring(0, MAX_NAME_LENGTH)
        }
        val body = mAdvertisingName.toByteArray()
        mPdu[0] = header[0]
        mPdu[1] = header[1]
        // The cap is in bytes as well as characters, since multi-byte UTF-8 characters can make
        // body longer than 18; "Rider" fills indices 2..6.
        for (i:Int in 0 until minOf(body.size, MAX_NAME_LENGTH))
        {
            mPdu[i + TWO] = body[i]
            Log.i(TAG, "Adding to Body[${i + TWO}]: ${body[i]}")
        }


    }

    /**
     * Returns the array itself, not a copy.
     */
    override fun getPdu(): ByteArray {
        Log.i(TAG, "getPdu : ${mPdu.contentToString()}")
        return mPdu
    }


    companion object {
        private const val TAG = "PduAdvertisingName"
        private const val MAX_NAME_LENGTH = 18
        private const val PDU_SIZE = 20

        private const val ZERO = 0
        private const val ONE = 1
        private const val TWO = 2
    }

}
