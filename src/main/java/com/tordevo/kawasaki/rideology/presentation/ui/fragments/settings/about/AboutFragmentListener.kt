/*
 * Host callbacks from the About screen; only onBackFromAbout is called here.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.settings.about

interface AboutFragmentListener {
    fun onBackFromAbout()
    fun onShowManual()
    fun onShowPrivacyPolicy()
}
