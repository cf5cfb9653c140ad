/*
 * Models an error PDU: the constructor tags the type as ERROR and reads one error code from the
 * payload. errorCode exposes that code, and toString turns it into text through Error.errorToText.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO

class PduError(data: ByteArray) : PduDataSource(data) {

    /**
     * Declared above init, so 0xFF is assigned before parseError overwrites it.
     */
    private var error                  = 0xFF

    companion object {
        private const val TAG = "PduError"

        private val errorCodeConf        = BitIO.FieldConfig(8, 0, 1f, 234f, 1f)

    }

    init {
        Log.i(TAG, "init")
        messageType = MessageType(MessageType.MessageTypeEnum.ERROR)
        parseError()
    }

    override fun toString(): String {
        return "Error " + com.tordevo.kawasaki.rideology.data.entities.ble_connection.Error.Companion.errorToText(error)
    }

    val errorCode: Int
        get() = error

    private fun parseError(){
        error = nextUint8Field(errorCodeConf).toInt()
    }

}
