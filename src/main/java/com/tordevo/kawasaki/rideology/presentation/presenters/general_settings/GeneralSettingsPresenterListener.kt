/*
 * Declares the view callbacks for the general settings screen: delivering settings, showing status
 * or error messages, opening notification settings, and showing a notification dialog that is
 * given a confirm lambda and a cancel lambda.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.general_settings

import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

interface GeneralSettingsPresenterListener {

    fun onUpdateGeneralSettings(settings: GeneralSettingsInterface, fromUpdate: Boolean)

    fun onShowPageNotAvailable()
    fun onShowSettingsSucceeded()
    fun onShowFailedToDetermineVehiclePosition()
    fun onShowStopYourBike()
    fun onShowTimeOutMessage()

    fun openNotificationSetting()
    fun onShowNotificationDialog(onConfirmed: () -> Unit, onCancel: () -> Unit)
}
