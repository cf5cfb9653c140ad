/*
 * Success hands back the created settings file with its model; the error callback carries no
 * detail, so failure causes cannot be told apart here.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Outcome of CreateVehicleSettingsFileUseCase.
 */
interface CreateVehicleSettingsFileUseCaseListener {
    fun onSuccessCreateVehicleSettingsFile(vs: VehicleSettingsInterface, model: VehicleModel)
    fun onErrorCreateVehicleSettingsFile()
}
