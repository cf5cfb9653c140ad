/*
 * Callbacks through which AppInfoPresenter asks its view to open one info screen.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.general_settings

interface AppInfoPresenterListener {
    fun onShowAboutScreen(firstLaunch: Boolean)
    fun onShowManualScreen()
    fun onShowPrivacyPolicyScreen()
}
