package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

/**
 * Tells the vehicle to forget the phones it has paired with.
 * Header only: the type byte, then the expected length (0).
 */
class PduDeleteWhiteList : PduControlPoint(MessageType(MessageType.MessageTypeEnum.DELETE_WHITE_LIST)) {

    private val mPdu: ByteArray = byteArrayOf(
        messageType.messageTypeEnumValue.rawValue.toByte(),
        messageType.expectedLength().toByte()
    )

    override fun getPdu(): ByteArray {
        return mPdu
    }
}
