/*
 * Models a diagnosis-code PDU: the constructor tags the message type and reads one field from the
 * payload into diagnosisCode, which toString prints.
 */
package com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitIO

class PduDiagnosisCode(data: ByteArray) : PduDataSource(data) {
    private var diagnosisCode = 0

    companion object {
        private const val TAG = "PduDiagnosisCode"
        private val diagnosisCodeConf = BitIO.FieldConfig(8, 0, 1f, 255f, 0f)
    }

    init {
        Log.i(TAG, "init")
        messageType = MessageType(MessageType.MessageTypeEnum.DIAGNOSIS_CODE)
        parseDiagnosisCode()
    }

    /**
     * A BitReaderException from this read is not caught, so it escapes the constructor instead of
     * leaving the default 0.
     */
    private fun parseDiagnosisCode() {
        diagnosisCode = nextUint8Field(diagnosisCodeConf).toInt()
    }

    override fun toString(): String {
        return "PduVehicleStatus: {\n\tdiagnosis code: $diagnosisCode\n"
    }

}
