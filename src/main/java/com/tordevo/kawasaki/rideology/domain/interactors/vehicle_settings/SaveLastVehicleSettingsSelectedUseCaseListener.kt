/*
 * SaveLastVehicleSettingsSelectedUseCase reports a saved position through
 * onSuccessSaveLastVehicleSettingsSelected and a failed save through the error callback.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

/**
 * Outcome of SaveLastVehicleSettingsSelectedUseCase.
 */
interface SaveLastVehicleSettingsSelectedUseCaseListener {
    fun onSuccessSaveLastVehicleSettingsSelected()
    fun onSuccessSaveLastVehicleSettingsSelectedByMove()
    fun onErrorSaveLastVehicleSettingsSelected()
}
