package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

/**
 * Asks the vehicle for its general settings; it answers with a GENERAL_SETTINGS data source PDU.
 * Header only: the type byte, then the expected length (0).
 */
class PduRequestGeneralSettings : PduControlPoint(MessageType(MessageType.MessageTypeEnum.REQUEST_GENERAL_SETTINGS)) {

    private val mPdu: ByteArray = byteArrayOf(
        messageType.messageTypeEnumValue.rawValue.toByte(),
        messageType.expectedLength().toByte()
    )

    override fun getPdu(): ByteArray {
        return mPdu
    }
}
