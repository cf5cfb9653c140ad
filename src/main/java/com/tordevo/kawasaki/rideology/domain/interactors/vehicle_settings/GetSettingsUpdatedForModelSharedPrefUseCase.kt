/*
 * Reads a model's settings-updated flag from VehicleSettingsRepository and reports it. run() has
 * no failure branch: it always calls onGetSettingsUpdatedSuccess with the value and the model, on
 * the thread running the interactor.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the model's "settings updated" flag; false when it was never saved.
 */
class GetSettingsUpdatedForModelSharedPrefUseCase(
        private val model: VehicleModel,
        private val listener: GetSettingsUpdatedForModelSharedPrefUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetSettingsUpdated_UC"
    }

    override fun run() {
        val settingsUpdated = VehicleSettingsRepository.getSettingsUpdatedForModelSharedPref(model)
        Log.i(TAG, "run: settingsUpdated= $settingsUpdated")
        // The model goes back with the flag, letting the receiver match a result to its model.
        listener.onGetSettingsUpdatedSuccess(settingsUpdated, model)
    }

    override fun className(): String {
        return TAG
    }
}
