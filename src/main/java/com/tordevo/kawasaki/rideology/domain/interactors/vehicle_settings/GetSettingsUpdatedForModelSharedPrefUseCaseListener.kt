/*
 * Called once per run of GetSettingsUpdatedForModelSharedPrefUseCase, with no separate failure
 * callback.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of GetSettingsUpdatedForModelSharedPrefUseCase.
 */
interface GetSettingsUpdatedForModelSharedPrefUseCaseListener {
    fun onGetSettingsUpdatedSuccess(settingsUpdated: Boolean, model: VehicleModel)
}
