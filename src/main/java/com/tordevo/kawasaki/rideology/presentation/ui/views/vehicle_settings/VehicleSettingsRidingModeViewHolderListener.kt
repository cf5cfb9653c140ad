package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * Taps on the riding mode row: change the value, or expand/collapse its group.
 */
interface VehicleSettingsRidingModeViewHolderListener {
    fun onRidingModeChanged()
    fun onExpandCollapseRidingModeClicked()
}
