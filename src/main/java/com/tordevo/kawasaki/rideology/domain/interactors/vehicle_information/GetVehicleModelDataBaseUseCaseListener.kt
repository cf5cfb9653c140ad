/*
 * Receives the model GetVehicleModelDataBaseUseCase reads from
 * VehicleModelDataSource.lastVehicleModelPaired, on the thread running that use case.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of GetVehicleModelDataBaseUseCase.
 */
interface GetVehicleModelDataBaseUseCaseListener {
    fun onVehicleModelFound(model: VehicleModel)
    fun onVehicleModelNotFound()
}
