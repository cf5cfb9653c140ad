package com.tordevo.kawasaki.rideology.domain.model.ble_connection

/**
 * A vehicle as the app lists it: its name (advertised or custom), MAC address, signal strength
 * when scanned (0 otherwise) and whether the link to it is up.
 */
class BLEDevice(val name: String, val address: String, val rssi: Int, var isConnected: Boolean)
