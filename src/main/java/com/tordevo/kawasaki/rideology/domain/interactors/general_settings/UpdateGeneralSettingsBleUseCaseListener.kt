/*
 * Outcomes of sending general settings to the vehicle: no connection, bike not stopped, time-out,
 * change confirmed with the settings, and a separate success-message callback.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

/**
 * Outcome of UpdateGeneralSettingsBleUseCase.
 */
interface UpdateGeneralSettingsBleUseCaseListener {
    fun onNoConnectionForUpdate()
    fun onBikeIsNotStopped()
    fun onUpdateGeneralSettingsTimeOut()
    fun onChangeGeneralSettingsConfirmed(settings: GeneralSettingsInterface)
    fun onChangeGeneralSettingsSucceededMessage()
}
