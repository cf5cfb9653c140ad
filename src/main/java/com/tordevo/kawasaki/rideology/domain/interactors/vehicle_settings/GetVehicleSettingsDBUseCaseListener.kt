package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Outcome of GetVehicleSettingsDBUseCase; selectedPos is passed back unchanged.
 */
interface GetVehicleSettingsDBUseCaseListener {
    fun onVehicleSettingsFound(settings: ArrayList<VehicleSettingsInterface>, selectedPos: Int)
    fun onVehicleSettingsNotFound()
}
