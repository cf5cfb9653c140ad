package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

/**
 * Asks the vehicle for its part number, from which the model is told; it answers with a
 * PART_NUMBER_MODEL data source PDU. It carries no data, so one object serves every request.
 * Header only: the type byte, then the expected length (0).
 */
object PduRequestVehicleModel : PduControlPoint(MessageType(MessageType.MessageTypeEnum.REQUEST_VEHICLE_MODEL)) {

    private val mPdu: ByteArray = byteArrayOf(
        messageType.messageTypeEnumValue.rawValue.toByte(),
        messageType.expectedLength().toByte()
    )

    override fun getPdu(): ByteArray {
        return mPdu
    }
}
