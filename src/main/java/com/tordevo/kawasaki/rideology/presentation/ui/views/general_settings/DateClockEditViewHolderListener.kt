package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * Taps asking to change the date or the clock format.
 */
interface DateClockEditViewHolderListener {
    fun onDateFormatChangeRequest()
    fun onClockFormatChangeRequest()
}
