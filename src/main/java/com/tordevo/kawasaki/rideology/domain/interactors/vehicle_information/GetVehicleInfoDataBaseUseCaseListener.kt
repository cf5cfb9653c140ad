/*
 * onVehicleInfoFound gets the non-null stored information; onVehicleInfoNotFound fires when
 * GetVehicleInfoDataBaseUseCase finds nothing for the model.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface

/**
 * Outcome of GetVehicleInfoDataBaseUseCase.
 */
interface GetVehicleInfoDataBaseUseCaseListener {
    fun onVehicleInfoFound(information: VehicleInformationInterface)
    fun onVehicleInfoNotFound()
}
