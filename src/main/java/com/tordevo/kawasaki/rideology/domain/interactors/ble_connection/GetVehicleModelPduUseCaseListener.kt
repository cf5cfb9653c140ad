/*
 * Callbacks for a vehicle model request: one receives the VehicleModel, the other signals that
 * none was received.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of GetVehicleModelPduUseCase.
 */
interface GetVehicleModelPduUseCaseListener {
    fun onVehicleModelReceived(model: VehicleModel)
    fun onVehicleModelNotReceived()
}
