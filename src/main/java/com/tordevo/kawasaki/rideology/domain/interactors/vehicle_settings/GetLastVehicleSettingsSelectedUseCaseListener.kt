package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

/**
 * Last selected settings file position of a model.
 */
interface GetLastVehicleSettingsSelectedUseCaseListener {
    fun onLastVehicleSettingsSelectedFound(position: Int)
    fun onLastVehicleSettingsSelectedNotFound()
}
