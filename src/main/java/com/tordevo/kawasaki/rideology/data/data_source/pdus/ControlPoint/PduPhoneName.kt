/*
 * Builds a PHONE_NAME message carrying "manufacturer-model" from android.os.Build, computed once
 * at construction. The message is a code byte, a length byte, then one byte per character of the
 * name.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

import android.os.Build
import android.util.Log

class PduPhoneName: PduControlPoint(PduControlPoint.MessageType(PduControlPoint.MessageType.MessageTypeEnum.PHONE_NAME)) {
    private val mDeviceModel: String
    private val mDeviceName: String
    private val mPhoneName: String
    private lateinit var mPdu: ByteArray

    init {
        mDeviceModel = Build.MODEL
        mDeviceName = Build.MANUFACTURER
        Log.i(TAG, "init")
        mPhoneName = String.format("%s-%s", mDeviceName, mDeviceModel)
        val len: Int = mPhoneName.length
        mPdu = ByteArray(HEADER_SIZE + len)
        mPdu[0] = messageType.messageTypeEnumValue.rawValue.toByte()
        // Uses the actual name length, not the 255 from expectedLength. For example, manufacturer
        // "abc" and model "d1" give "abc-d1", so the length is 6 and the array is 8 bytes.
        mPdu[1] = (len + ZERO).toByte()
        for (i in 0 until len) {
            // Char.toByte keeps only the low 8 bits of each character's code.
            mPdu[i + HEADER_SIZE] = mPhoneName.get(i).toByte()
        }
    }

    override fun getPdu(): ByteArray {
        return mPdu
    }

    companion object {
        private const val TAG = "PduPhoneName"
        private const val HEADER_SIZE = 2
        private const val ZERO = 0
        private const val ONE = 1
    }
}
