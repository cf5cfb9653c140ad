package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * Taps on the KQS row: toggle the switch, or the error text.
 */
interface VehicleSettingsKQSViewHolderListener {
    fun onKQSChanged()
    fun onKQSErrorClicked()
}
