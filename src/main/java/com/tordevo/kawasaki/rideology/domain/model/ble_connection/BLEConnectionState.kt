package com.tordevo.kawasaki.rideology.domain.model.ble_connection

/**
 * The steps of the link to the vehicle, in the order BLEManager goes through them: bonding,
 * connecting, discovering the services, subscribing to the two data characteristics; CONNECTED
 * only once the vehicle has answered the model request. BLUETOOTH_OFF when the adapter is off.
 */
enum class BLEConnectionState {
    CONNECTED,
    CONNECTING,
    DISCONNECTED,
    DISCONNECTING,
    BONDING,
    BONDED,
    SERVICES_DISCOVERING,
    SERVICES_DISCOVERED,
    DATA_SOURCE_SUBSCRIBED,
    DATA_SOURCE_HR_SUBSCRIBED,
    BLUETOOTH_OFF
}
