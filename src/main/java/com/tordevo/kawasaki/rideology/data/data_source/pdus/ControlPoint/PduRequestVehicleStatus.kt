package com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint

/**
 * Asks the vehicle for its running status (speed, gear, throttle, FI error, battery); it answers
 * with a VEHICLE_STATUS data source PDU.
 * Header only: the type byte, then the expected length (0).
 */
class PduRequestVehicleStatus : PduControlPoint(MessageType(MessageType.MessageTypeEnum.REQUEST_VEHICLE_STATUS)) {

    private val mPdu: ByteArray = byteArrayOf(
        messageType.messageTypeEnumValue.rawValue.toByte(),
        messageType.expectedLength().toByte()
    )

    override fun getPdu(): ByteArray {
        return mPdu
    }
}
