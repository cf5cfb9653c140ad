package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * A request to change the KLCM value.
 */
interface VehicleSettingsKLCMViewHolderListener {
    fun onKLCMChanged()
}
