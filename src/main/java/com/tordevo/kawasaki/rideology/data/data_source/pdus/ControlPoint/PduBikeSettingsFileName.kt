/*
 * Builds a fixed 20-byte PDU for a bike settings file name. A two-byte header from the message
 * type's raw value and expected length is copied in first. The name's bytes are then written
 * starting at index 1, and any bytes not written stay zero.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

import android.util.Log

class PduBikeSettingsFileName (bikeName: String) : PduControlPoint(MessageType(MessageType.MessageTypeEnum.BIKE_SETTINGS_FILE_NAME)) {


    private var mBikeName: String
    private val mPdu: ByteArray

    init {
        Log.i(TAG, "init")
        mPdu = ByteArray(PDU_SIZE)
        val header = byteArrayOf(
            messageType.messageTypeEnumValue.rawValue.toByte(),
            messageType.expectedLength().toByte()
        )
        mBikeName = bikeName
        if (mBikeName.length>MAX_NAME_LENGTH)
        {
            mBikeName = mBikeName.substring(0, MAX_NAME_LENGTH)
        }
        // take caps the UTF-8 bytes at 18, because truncating characters alone can still leave
        // more bytes than that.
        val body = mBikeName.toByteArray().take(MAX_NAME_LENGTH)
        for (i:Int in header.indices)
        {
            mPdu[i] = header[i]
        }
        for (i:Int in body.indices)
        {
            mPdu[i + TWO - ONE] = body[i]
        }


    }

    override fun getPdu(): ByteArray {
        Log.i(TAG, "getPdu")
        return mPdu
    }


    companion object {
        private const val TAG = "PduBikeSettingsFileName"
        private const val MAX_NAME_LENGTH = 18
        private const val PDU_SIZE = 20

        private const val ZERO = 0
        private const val ONE = 1
        private const val TWO = 2
    }
}
