package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * The call notification switch was toggled.
 */
interface CallNotifyViewHolderListener {
    fun onCallNotifyChange(enable: Boolean)
}
