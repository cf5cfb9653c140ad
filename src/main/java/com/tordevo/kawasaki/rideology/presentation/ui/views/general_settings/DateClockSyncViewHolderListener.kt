package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * The date/clock sync switch was toggled, or its group expanded/collapsed.
 */
interface DateClockSyncViewHolderListener {
    fun onDateClockSyncSwitchChanged(active: Boolean)
    fun onDateClockSyncExpandCollapseClicked()
}
