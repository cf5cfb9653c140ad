/*
 * Saves the given general settings for the model last paired, which is read from
 * VehicleModelDataSource when run executes. The listener is then told whether the save succeeded
 * or failed.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.general_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Stores general settings for the last paired model.
 */
class UpdateGeneralSettingsDbUseCase(
        private val setting: GeneralSettingsInterface,
        private val listener: UpdateGeneralSettingsDbUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateGrlSettingsDb_UC"
    }

    override fun run() {
        // Read inside run rather than in the constructor, so the settings go to the model paired
        // at execution time.
        val model = VehicleModelDataSource.lastVehicleModelPaired
        Log.i(TAG, "run: model= ${model.modelID}")
        // The repository's boolean result picks the callback. On success the model is passed
        // along, so the listener knows which model was written.
        if (GeneralSettingsRepository.updateGeneralSettingsFor(model, setting)) {
            listener.onGeneralSettingsSavedInDb(setting, model)
        } else {
            listener.onGeneralSettingsNotSavedInDB()
        }
    }

    override fun className(): String {
        return TAG
    }
}
