package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * The comments text as edited by the user.
 */
interface VehicleSettingsCommentsViewHolderListener {
    fun onCommentsChanged(newValue: String)
}
