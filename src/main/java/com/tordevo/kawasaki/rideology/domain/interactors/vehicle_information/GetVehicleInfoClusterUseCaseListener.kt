/*
 * GetVehicleInfoClusterUseCase reports not found when the link is not connected or no information
 * PDU arrives before its timeout.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface

/**
 * Outcome of GetVehicleInfoClusterUseCase.
 */
interface GetVehicleInfoClusterUseCaseListener {
    fun onVehicleInfoFoundFromCluster(information: VehicleInformationInterface)
    fun onVehicleInfoNotFoundFromCluster()
}
