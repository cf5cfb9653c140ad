package com.tordevo.kawasaki.rideology.data.entities.ble_connection

/**
 * Error codes the vehicle reports in an ERROR data source PDU.
 */
class Error {

    companion object {
        /** The vehicle refused a change, e.g. of the vehicle settings. */
        const val ACCESS_DENIED = 0x03

        /** A readable name for [code], for logs; codes without a name show as hex. */
        fun errorToText(code: Int): String {
            return when (code) {
                ACCESS_DENIED -> "Access Denied"
                else -> String.format("Unknown (0x%02X)", code)
            }
        }
    }
}
