/*
 * Callbacks the main presenter uses to ask its view to enable Bluetooth, switch screens, and block
 * or unblock navigation.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.main

interface MainPresenterListener {
    fun requestEnableBLE()
    fun onShowVehicleInfo()
    fun onShowTuning()
    fun onShowSettings()
    fun onUnblockNavigation()
    fun onBlockNavigation()
    fun onSelectVehicleInformation()
}
