/*
 * Success or failure of saving the flag; neither callback carries the saved value.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

/**
 * Outcome of SetSettingsUpdatedForModelSharedPrefUseCase.
 */
interface SetSettingsUpdatedForModelSharedPrefUseCaseListener {
    fun onSettingsUpdateForModelSuccess()
    fun onSettingsUpdateForModelFailed()
}
