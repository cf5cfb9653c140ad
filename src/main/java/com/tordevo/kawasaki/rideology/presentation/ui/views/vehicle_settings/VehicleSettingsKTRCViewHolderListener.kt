package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * A tap asking to change the traction control value.
 */
interface VehicleSettingsKTRCViewHolderListener {
    fun onKTRCChanged()
}
