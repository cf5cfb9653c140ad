package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

/**
 * A tap asking to change the front tension.
 */
interface VehicleSettingsFrTensViewHolderListener {
    fun onFrTensChanged()
}
