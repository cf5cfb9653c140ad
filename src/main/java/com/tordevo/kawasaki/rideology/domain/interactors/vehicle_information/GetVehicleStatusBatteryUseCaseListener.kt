/*
 * onUpdateVehicleStatusFound gets the non-null status read by GetVehicleStatusBatteryUseCase;
 * onVehicleStatusNotFound covers a null repository result.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface

/**
 * Outcome of GetVehicleStatusBatteryUseCase.
 */
interface GetVehicleStatusBatteryUseCaseListener {
    fun onUpdateVehicleStatusFound(status: VehicleStatusInterface)
    fun onVehicleStatusNotFound()
}
