/*
 * onSuccessDeleteVehicleSettingsFile gets the deleted id after any later positions were shifted;
 * the error callback gets only the model.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of DeleteVehicleSettingsFileUseCase.
 */
interface DeleteVehicleSettingsFileUseCaseListener {
    fun onSuccessDeleteVehicleSettingsFile(deletedId: Int, model: VehicleModel)
    fun onErrorDeleteVehicleSettingsFile(model: VehicleModel)
}
