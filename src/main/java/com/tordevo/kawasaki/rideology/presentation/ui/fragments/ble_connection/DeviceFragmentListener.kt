package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

/**
 * Back from the device screen to its container.
 */
interface DeviceFragmentListener {
    fun onBackFromConnection()
}
