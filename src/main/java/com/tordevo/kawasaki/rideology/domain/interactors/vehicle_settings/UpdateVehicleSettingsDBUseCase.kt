/*
 * Stores a settings object for a model, taking a create path or an overwrite path depending on its
 * id. run() decides by looking the id up, writes through VehicleSettingsRepository, and reports
 * the create case only after reading the file back.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Stores settings as a file of the model: a new file when no file has its id, otherwise the file
 * with that id is overwritten. A failed write calls neither callback.
 */
class UpdateVehicleSettingsDBUseCase(
        private val settings: VehicleSettingsInterface,
        private val model: VehicleModel,
        private val listener: UpdateVehicleSettingsDBUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateVehicleSettDB_UC"
    }

    override fun run() {
        val id = settings.getID()
        Log.i(TAG, "run: id= $id")
        // A null id always takes the create path. Example: id 5 with no file 5 stored creates one,
        // and the read-back finding file 5 triggers onDefaultVehicleSettingsFileCreated.
        if (id == null || VehicleSettingsRepository.getVehicleSettingsFile(model, id) == null) {
            VehicleSettingsRepository.setDefaultVehicleSettingsFile(model, settings)
            if (id != null && VehicleSettingsRepository.getVehicleSettingsFile(model, id) != null) {
                listener.onDefaultVehicleSettingsFileCreated()
            } else {
                Log.e(TAG, "run: settings file not stored")
            }
        } else if (VehicleSettingsRepository.updateCurrentVehicleSettings(settings, model)) {
            listener.onDefaultVehicleSettingsUpdated(settings)
        } else {
            Log.e(TAG, "run: settings file not updated")
        }
    }

    override fun className(): String {
        return TAG
    }
}
