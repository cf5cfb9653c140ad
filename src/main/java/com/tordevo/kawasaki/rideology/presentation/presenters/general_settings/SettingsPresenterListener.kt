package com.tordevo.kawasaki.rideology.presentation.presenters.general_settings

/**
 * The Tuning tab's page to show: vehicle settings files or general settings.
 */
interface SettingsPresenterListener {
    fun onShowVehicleSettings()
    fun onShowGeneralSettings()
}
