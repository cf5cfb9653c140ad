package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * The unit sync switch was toggled, or its group expanded/collapsed.
 */
interface UnitSyncViewHolderListener {
    fun onUnitSyncSwitchChanged(active: Boolean)
    fun onExpandCollapseClicked()
}
