/*
 * onVehicleSettingsNameUpdatedFor echoes the arguments given to RenameVehicleSettingsFileUseCase;
 * the failure callback carries none.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of RenameVehicleSettingsFileUseCase.
 */
interface RenameVehicleSettingsFileUseCaseListener {
    fun onVehicleSettingsNameUpdatedFor(model: VehicleModel, headerID: Int, newName: String)
    fun onVehicleSettingsNameUpdatedFail()
}
