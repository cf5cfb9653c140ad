package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * Taps on the KECS row: change the mode, or expand/collapse its group.
 */
interface VehicleSettingsKECSModeViewHolderListener {
    fun onKECSModeChanged()
    fun onExpandCollapseKECSClicked()
}
