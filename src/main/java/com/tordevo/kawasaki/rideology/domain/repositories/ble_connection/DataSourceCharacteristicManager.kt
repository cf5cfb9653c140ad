/*
 * Decodes one raw byte notification into a typed PDU object and stores it in the Variable field
 * for its message type. buildMessageDataSource reads byte 0 as the message type and treats the
 * bytes from index 2 on as the payload. It builds the PDU class for that type from the payload and
 * calls set on the matching field. Every branch evaluates to null, so callers reach decoded data
 * only through these fields, which live in this singleton and are shared across the app.
 * GENERAL_SETTINGS messages also depend on the model held by VehicleModelDataSource, and
 * CONFIRMATION messages depend on byte 1.
 */
package com.tordevo.kawasaki.rideology.domain.repositories.ble_connection

import android.util.Log
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.BitReader
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduConfirmation
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDataSource.MessageType.MessageTypeEnum
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduDiagnosisCode
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduError
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduGeneralSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduPartNumberModel
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduServiceIndicator
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleInformation
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleInformation8202
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleStatus

object DataSourceCharacteristicManager {
    private const val TAG = "DataSourceCharactMngr"
    /**
     * Each field starts out holding null and is replaced by set when a message of its type is
     * decoded. Nothing in this object clears a field again, so it keeps the last decoded value.
     */
    val rxPduVehicleInformation = Variable<PduVehicleInformation>(null)
    val rxPduVehicleInformation8202 = Variable<PduVehicleInformation8202>(null)
    val rxServiceIndicator = Variable<PduServiceIndicator>(null)
    val rxPduVehicleSettings = Variable<PduVehicleSettings>(null)
    val rxPduVehicleStatus = Variable<PduVehicleStatus>(null)
    val rxPduPartNumberModel = Variable<PduPartNumberModel>( null)
    /**
     * These four fields are declared var, unlike the ones above, so other code can assign a new
     * Variable instance. buildMessageDataSource writes to whichever instance is assigned at the
     * moment it runs.
     */
    var rxPduGeneralSettings: Variable<PduGeneralSettings> = Variable<PduGeneralSettings>(null)
    var rxPduError: Variable<PduError> = Variable<PduError>(null)
    var rxPduDiagnosisCode: Variable<PduDiagnosisCode> = Variable<PduDiagnosisCode>(null)
    var rxPduConfirmation: Variable<PduConfirmation> = Variable<PduConfirmation>(null)
    /**
     * This object only stores the flag and exposes it through the getter and setter below. It
     * never reads the flag or changes it itself.
     */
    private var toSendSettingsFlag = false

    fun getToSendSettingsFlag() = toSendSettingsFlag

    fun setToSendSettingsFlag(toSendSettingsFlag: Boolean) {
        this.toSendSettingsFlag = toSendSettingsFlag
    }
    /**
     * The PDU constructors may throw BitReaderException while reading the payload. This method
     * does not catch it, so it reaches the caller.
     */
    @Throws(BitReader.BitReaderException::class)
    fun buildMessageDataSource(data: ByteArray): PduDataSource? {
        Log.i(TAG, "buildMessageDataSource: Data= ${data.toHex()}")
        if (data.isNotEmpty()) {
            // Kotlin Byte is signed, so toInt passes negative numbers for values of 0x80 and
            // above. For example, 0x82 becomes -126, not 130.
            val messageType = PduDataSource.MessageType(data[0].toInt())
            // Bytes 0 and 1 form the header and are dropped. For example, [05 01 AA BB] gives the
            // payload [AA BB].
            val messageData = data.copyOfRange(2, data.size)
            Log.i(TAG, "buildMessageDataSource: messageType= ${messageType.messageTypeEnumValue}")
            // Every branch below yields null, so this value is always null.
            val pduDataSource: PduDataSource? = when (messageType.messageTypeEnumValue) {

                MessageTypeEnum.VEHICLE_INFORMATION -> {
                    val pduVehicleInformation = PduVehicleInformation(messageData)
                    Log.i(TAG, "MessageTypeEnum.VEHICLE_INFORMATION: $pduVehicleInformation")
                    rxPduVehicleInformation.set(pduVehicleInformation)
                    null
                }
                MessageTypeEnum.VEHICLE_INFORMATION_8202 -> {
                    val pduVehicleInformation = PduVehicleInformation8202(messageData)
                    Log.i(TAG, "MessageTypeEnum.VEHICLE_INFORMATION_8202: $pduVehicleInformation")
                    rxPduVehicleInformation8202.set(pduVehicleInformation)
                    null
                }
                MessageTypeEnum.SERVICE_INDICATOR -> {
                    val pduServiceIndicator = PduServiceIndicator(messageData)
                    Log.i(TAG, "MessageTypeEnum.SERVICE_INDICATOR: $pduServiceIndicator")
                    rxServiceIndicator.set(pduServiceIndicator)
                    null
                }
                MessageTypeEnum.VEHICLE_SETTINGS -> {
                    // Interpolating a ByteArray into a string prints the array's type and identity
                    // hash, not the bytes it holds.
                    Log.i(TAG, "MessageTypeEnum.VEHICLE_SETTINGS messageData: $messageData")
                    val pduVehicleSettings  = PduVehicleSettings(messageData)

                    Log.i(TAG, "Pdu vehicle settings: $pduVehicleSettings")
                    rxPduVehicleSettings.set(pduVehicleSettings)
                    null
                }
                MessageTypeEnum.VEHICLE_STATUS -> {
                    val pduVehicleStatus = PduVehicleStatus( messageData )
                    Log.i(TAG, "MessageTypeEnum.VEHICLE_STATUS: $pduVehicleStatus")

                    rxPduVehicleStatus.set(pduVehicleStatus)
                    null
                }
                MessageTypeEnum.PART_NUMBER_MODEL -> {
                    Log.i(TAG, "MessageTypeEnum.PART_NUMBER_MODEL")
                    val pduPartNumberModel = PduPartNumberModel(messageData)
                    rxPduPartNumberModel.set(pduPartNumberModel)
                    null
                }

                // Because of the ?. call, a null current model compares as null == 255, which is
                // false. In that case the else branch still decodes and publishes the settings.
                MessageTypeEnum.GENERAL_SETTINGS -> {
                    // No connected model saved yet also reads as 255, so settings are ignored
                    // until a model has connected.
                    if (VehicleModelDataSource.currentVehicleModelConnected?.modelID == 255 ){
                        // general settings are ignored for model ID 255
                    } else {
                        val pduGeneralSetting  = PduGeneralSettings(messageData)
                        Log.i(TAG, "MessageTypeEnum.GENERAL_SETTINGS: $pduGeneralSetting")
                        rxPduGeneralSettings.set(pduGeneralSetting)
                    }
                    // The result is null whether or not the settings were published.
                    null
                }
                MessageTypeEnum.ERROR -> {
                    val error = PduError(messageData)
                    // Errors and diagnosis codes are logged at error level, but they are still
                    // stored like every other message type.
                    Log.e(TAG, "MessageTypeEnum.ERROR: $error")
                    rxPduError.set(error)
                    null
                }
                MessageTypeEnum.DIAGNOSIS_CODE -> {
                    val diagnosisCode = PduDiagnosisCode(messageData)
                    Log.e(TAG, "MessageTypeEnum.DIAGNOSIS_CODE: $diagnosisCode")
                    rxPduDiagnosisCode.set(diagnosisCode)
                    null
                }
                MessageTypeEnum.CONFIRMATION -> {
                    // Byte 1 is part of the header that is dropped from messageData. Only the
                    // value 1 leads to decoding and publishing; any other value drops the
                    // confirmation without logging.
                    if (data[1] == 1.toByte()) {
                        val confirmation = PduConfirmation(messageData)
                        Log.i(TAG, "MessageTypeEnum.CONFIRMATION: $confirmation")
                        rxPduConfirmation.set(confirmation)
                    }
                    null
                }
                MessageTypeEnum.UNKNOWN -> {
                    Log.e(TAG, "buildMessageDataSource: UNKNOWN Message Type")
                    null
                }
                else -> {
                    // An unmatched type is treated the same as UNKNOWN: it is logged and no field
                    // changes.
                    Log.e(TAG, "buildMessageDataSource: UNKNOWN Message Type")
                    null
                }
            }
            return pduDataSource
        }
        // Empty input returns null without decoding anything or touching any field.
        return null
    }
    /**
     * Formats bytes for logging only. %02X prints the unsigned two-digit hex form of each byte, so
     * [5, -1] becomes "[ 05 FF]".
     */
    private fun ByteArray.toHex(): String {
        val sb = StringBuffer()
        sb.append("[")
        for (b in this) sb.append(String.format(" %02X", b))
        sb.append("]")
        return sb.toString()
    }
}
