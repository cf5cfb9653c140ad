package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of GetVehicleInformationOrderUseCase; orderMap maps position to feature id.
 */
interface GetVehicleInformationOrderUseCaseListener {
    fun onVehicleInformationFeatureOrderFoundFor(model: VehicleModel, orderMap: HashMap<Int, Int>)
    fun onVehicleInformationFeatureOrderNotFound()
}
