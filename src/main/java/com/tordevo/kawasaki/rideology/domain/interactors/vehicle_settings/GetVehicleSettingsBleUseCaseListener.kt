/*
 * Besides received and not received, separates a missing connection, a stop-your-bike prompt, and
 * the stored file id once received settings are saved.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Outcome of GetVehicleSettingsBleUseCase.
 */
interface GetVehicleSettingsBleUseCaseListener {
    fun onNoConnectionAvailableForRequest()
    fun onVehicleSettingsNotReceived()
    fun onVehicleSettingsReceived(settings: VehicleSettingsInterface, model: VehicleModel)
    fun onVehicleSettingsStored(fileId: Int, model: VehicleModel)
    fun onStopYourBikeToSendVehicleSettings()
}
