/*
 * Models a confirmation PDU: the constructor tags the message as CONFIRMATION and records a
 * confirmation flag, which toString reports.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO

class PduConfirmation(data: ByteArray) : PduDataSource(data) {

    private var confirmation = 0

    companion object {
        private const val TAG = "PduConfirmation"
        private val confirmationConf     = BitIO.FieldConfig(8, 0, 1f, 1f, 2f)
    }

    init {
        Log.i(TAG, "init")
        messageType = MessageType(MessageType.MessageTypeEnum.CONFIRMATION)
        parseConfirmation()
    }

    /**
     * Sets the flag to 1 without reading from the payload, so toString always prints "confirmation
     * = 1".
     */
    private fun parseConfirmation() {
        confirmation        = 1
    }

    override fun toString(): String {
        return "confirmation = $confirmation"
    }

}
