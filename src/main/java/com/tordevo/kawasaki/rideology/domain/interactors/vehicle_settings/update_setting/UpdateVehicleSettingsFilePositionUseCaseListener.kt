/*
 * Callbacks for a settings position update: success passes the model and selectedPos, failure
 * passes no detail.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of UpdateVehicleSettingsFilePositionUseCase.
 */
interface UpdateVehicleSettingsFilePositionUseCaseListener {
    fun onVehicleSettingsPositionUpdatedFor(model: VehicleModel, selectedPos: Int)
    fun onVehicleSettingsPositionUpdatedFail()
}
