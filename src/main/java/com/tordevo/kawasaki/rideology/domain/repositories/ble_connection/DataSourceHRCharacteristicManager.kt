/*
 * Decodes riding-log notifications into PduRidingLogHR or PduRidingLogMR and stores each one
 * through set on one of two Variable fields. It uses the same header layout as
 * DataSourceCharacteristicManager: the type is in byte 0 and the payload starts at byte 2. The
 * method returns null on every path, so the decoded logs are reached only through the fields.
 */
package com.tordevo.kawasaki.rideology.domain.repositories.ble_connection

import android.util.Log
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR.PduDataSourceHR
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR.PduDataSourceHR.MessageType.MessageTypeEnum
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR.PduRidingLogHR
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSourceHR.PduRidingLogMR

object DataSourceHRCharacteristicManager {
    private const val TAG = "DataSourceHRCharactMngr"
    /**
     * Both fields are var, so other code may replace the Variable instances that this object
     * writes to.
     */
    var rxPduRidingLogHr: Variable<PduRidingLogHR> = Variable<PduRidingLogHR>(null)
    var rxPduRidingLogMr: Variable<PduRidingLogMR> = Variable<PduRidingLogMR>(null)


    /**
     * BitReaderException from the PDU constructors is not caught and passes to the caller.
     */
    @Throws(BitReader.BitReaderException::class)
    fun buildMessageDataSourceHR(data: ByteArray): PduDataSourceHR? {
        Log.i(TAG, "buildMessageDataSourceHR: Data= ${data.toHex()}")
        if (data.isNotEmpty()) {
            // The enum looked up here is used only in the log line. The when below chooses the
            // branch from the raw byte instead.
            val messageType = MessageTypeEnum.getMessageFromValue(data[0].toInt())
            val messageData = data.copyOfRange(2, data.size)
            Log.i(TAG, "buildMessageDataSourceHR: MessageTypeHR= ${messageType}, Byte1= ${data[0]}")
            // Matching on the raw byte means 0x01 selects the HR log and 0x02 selects the MR log.
            // Any other value is only logged.
            val pduDataSourceHR: PduDataSourceHR? = when (data[0]) {
                0x01.toByte() -> {
                    val pduRidingLogHR  = PduRidingLogHR(messageData)
                    Log.i(TAG, "MessageTypeEnum.RIDING_LOG_HR: $pduRidingLogHR")
                    rxPduRidingLogHr.set(pduRidingLogHR)
                    null
                }
                0x02.toByte() -> {
                    val pduRidingLogMR  = PduRidingLogMR(messageData)
                    Log.i(TAG, "MessageTypeEnum.RIDING_LOG_MR: $pduRidingLogMR")
                    rxPduRidingLogMr.set(pduRidingLogMR)
                    null
                }
                else -> {
                    Log.e(TAG, "MessageTypeEnum.UNKNOWN")
                    null
                }
            }
            return pduDataSourceHR
        }
        // Empty input returns null and leaves both fields unchanged.
        return null
    }
    /**
     * Produces the same bracketed hex dump as the other manager, for example "[ 01 00 FF]", and is
     * used only for logging.
     */
    private fun ByteArray.toHex(): String {
        val sb = StringBuffer()
        sb.append("[")
        for (b in this) sb.append(String.format(" %02X", b))
        sb.append("]")
        return sb.toString()
    }

}
