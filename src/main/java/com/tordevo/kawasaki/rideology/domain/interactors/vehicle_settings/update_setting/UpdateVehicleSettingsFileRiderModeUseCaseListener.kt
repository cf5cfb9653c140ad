/*
 * Callbacks for the combined preset and rider mode write: success gives the model, the file id as
 * headerID and the settings object the repository returned; failure gives nothing.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Outcome of UpdateVehicleSettingsFileRiderModeUseCase; settings is the updated file.
 */
interface UpdateVehicleSettingsFileRiderModeUseCaseListener {
    fun onVehicleSettingsRiderModeUpdatedFor(model: VehicleModel, headerID: Int, settings: VehicleSettingsInterface)
    fun onVehicleSettingsRiderModeUpdatedFail()
}
