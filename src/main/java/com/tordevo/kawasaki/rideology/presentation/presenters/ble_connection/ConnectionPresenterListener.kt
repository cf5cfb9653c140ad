package com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection

import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice

/**
 * The screen ConnectionPresenter chooses, and whether navigation is blocked meanwhile.
 */
interface ConnectionPresenterListener {
    fun onShowScanningScreen()
    fun onShowConnectionScreen(device: BLEDevice)
    fun onBlockNavigation()
    fun onUnblockNavigation()
}
