/*
 * Writes a model's settings-updated flag and reports whether the write worked. run() makes one
 * VehicleSettingsRepository call and picks the callback from its Boolean;
 * GetSettingsUpdatedForModelSharedPrefUseCase reads the same flag back.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Saves newValue as the model's "settings updated" flag.
 */
class SetSettingsUpdatedForModelSharedPrefUseCase(
        private val newValue: Boolean,
        private val model: VehicleModel,
        private val listener: SetSettingsUpdatedForModelSharedPrefUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "SetSettingsUpdated_UC"
    }

    override fun run() {
        Log.i(TAG, "run: newValue= $newValue")
        // Neither callback carries the value, so the receiver must keep track of what it asked to
        // save.
        if (VehicleSettingsRepository.saveSettingsUpdatedForModelSharedPref(newValue, model)) {
            listener.onSettingsUpdateForModelSuccess()
        } else {
            listener.onSettingsUpdateForModelFailed()
        }
    }

    override fun className(): String {
        return TAG
    }
}
