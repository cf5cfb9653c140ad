package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * Taps asking to change one of the units.
 */
interface UnitEditViewHolderListener {
    fun onUnitEditChangeDistanceAndSpeedRequest()
    fun onUnitEditChangeMileageRequest()
    fun onUnitEditChangTemperatureRequest()
    fun onUnitEditChangPressureRequest()
}
