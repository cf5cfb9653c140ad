/*
 * Callbacks for saving general settings. The success callback gets both the settings and the model
 * they were saved for; the failure callback gets nothing.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

/**
 * Outcome of UpdateGeneralSettingsDbUseCase.
 */
interface UpdateGeneralSettingsDbUseCaseListener {
    fun onGeneralSettingsSavedInDb(setting: GeneralSettingsInterface, model: VehicleModel)
    fun onGeneralSettingsNotSavedInDB()
}
