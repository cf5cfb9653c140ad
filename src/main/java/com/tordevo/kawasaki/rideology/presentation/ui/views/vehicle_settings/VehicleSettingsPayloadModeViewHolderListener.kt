package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * Taps on the payload (preload) row: change the mode, or expand/collapse its group.
 */
interface VehicleSettingsPayloadModeViewHolderListener {
    fun onPayloadModeChanged()
    fun onExpandCollapsePayloadModeClicked()
}
