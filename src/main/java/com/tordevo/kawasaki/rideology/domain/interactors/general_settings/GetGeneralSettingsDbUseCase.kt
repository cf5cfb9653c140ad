/*
 * Looks up the stored general settings for one vehicle model when its executor runs it. The result
 * is reported through one of two listener callbacks.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the stored general settings of the model.
 */
class GetGeneralSettingsDbUseCase(
        private val model: VehicleModel,
        private val listener: GetGeneralSettingsDbUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetGrlSettingsDb_UC"
    }

    override fun run() {
        Log.i(TAG, "run: model= ${model.modelID}")
        // A null result goes to onGeneralSettingsNotFound, so the found callback always gets
        // non-null settings.
        val settings: GeneralSettingsInterface? = GeneralSettingsRepository.getGeneralSettingsFor(model)
        if (settings != null) {
            // Both callbacks fire on the thread that runs run(), not necessarily the main thread.
            listener.onGeneralSettingsFound(settings)
        } else {
            listener.onGeneralSettingsNotFound()
        }
    }

    override fun className(): String {
        return TAG
    }
}
