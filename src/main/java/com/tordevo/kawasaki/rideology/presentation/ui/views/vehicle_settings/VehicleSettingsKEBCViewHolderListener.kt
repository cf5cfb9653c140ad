package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * Taps on the KEBC row: toggle the switch, or the error text.
 */
interface VehicleSettingsKEBCViewHolderListener {
    fun onKEBCChanged()
    fun onKEBCErrorClicked()
}
