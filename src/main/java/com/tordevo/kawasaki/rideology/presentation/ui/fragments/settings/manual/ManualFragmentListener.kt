package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.manual

/**
 * Back from the manual page to its container.
 */
interface ManualFragmentListener {
    fun onBackFromManual()
}
