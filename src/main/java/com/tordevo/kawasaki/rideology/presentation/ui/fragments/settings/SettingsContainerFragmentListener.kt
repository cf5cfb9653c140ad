package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings

/**
 * Lets the Settings tab block or unblock the main navigation while a child screen is open.
 */
interface SettingsContainerFragmentListener {
    fun onBlockNavigationFromSettingsContainer()
    fun onUnblockNavigationFromSettingsContainer()
}
