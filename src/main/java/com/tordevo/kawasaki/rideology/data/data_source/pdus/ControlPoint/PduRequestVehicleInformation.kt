package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

/**
 * Asks the vehicle for its information (odometer, trips, fuel, ...); it answers with a
 * VEHICLE_INFORMATION data source PDU.
 * Header only: the type byte, then the expected length (0).
 */
class PduRequestVehicleInformation : PduControlPoint(MessageType(MessageType.MessageTypeEnum.REQUEST_VEHICLE_INFO)) {

    private val mPdu: ByteArray = byteArrayOf(
        messageType.messageTypeEnumValue.rawValue.toByte(),
        messageType.expectedLength().toByte()
    )

    override fun getPdu(): ByteArray {
        return mPdu
    }
}
