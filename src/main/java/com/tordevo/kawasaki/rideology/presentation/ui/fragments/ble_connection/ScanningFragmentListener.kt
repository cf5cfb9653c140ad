package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice

/**
 * What the scanning screen asks of its container: open a device, or go back.
 */
interface ScanningFragmentListener {
    fun onConnectTo(device: BLEDevice)
    fun onBack()
}
