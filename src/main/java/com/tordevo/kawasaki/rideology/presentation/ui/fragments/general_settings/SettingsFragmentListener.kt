package com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings

/**
 * Lets the Tuning tab block or unblock the main navigation.
 */
interface SettingsFragmentListener {
    fun onBlockNavigationFromSettings()
    fun onUnblockNavigationFromSettings()
}
