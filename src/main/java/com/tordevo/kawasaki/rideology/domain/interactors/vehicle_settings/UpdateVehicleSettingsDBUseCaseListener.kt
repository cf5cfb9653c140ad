package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Outcome of UpdateVehicleSettingsDBUseCase: a new file was stored, or an existing one was overwritten.
 */
interface UpdateVehicleSettingsDBUseCaseListener {
    fun onDefaultVehicleSettingsFileCreated()
    fun onDefaultVehicleSettingsUpdated(settings: VehicleSettingsInterface)
}
