package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * A tap asking to change the shift lamp setting.
 */
interface ShiftLampViewHolderListener {
    fun onOnShiftLampChangeRequest()
}
