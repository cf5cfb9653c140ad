package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

/**
 * The e-mail notification switch was toggled.
 */
interface EmailNotifyViewHolderListener {
    fun onEmailNotifyChange(enable: Boolean)
}
