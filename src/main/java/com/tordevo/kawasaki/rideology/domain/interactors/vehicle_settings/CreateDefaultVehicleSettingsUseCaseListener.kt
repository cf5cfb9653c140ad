/*
 * Two outcomes of creating a model's initial default settings, neither carrying any detail.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

/**
 * Outcome of CreateDefaultVehicleSettingsUseCase.
 */
interface CreateDefaultVehicleSettingsUseCaseListener {
    fun onInitialDefaultVehicleSettingsCreationSuccess()
    fun onInitialDefaultVehicleSettingsCreationFails()
}
