/*
 * Renames one settings file of a model and reports the outcome. run() relies on the Boolean from
 * VehicleSettingsRepository.renameVehicleSettingsFile and, on success, echoes model, headerID and
 * newName, letting the receiver update its copy without reloading.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Gives the settings file headerID of the model a new name.
 */
class RenameVehicleSettingsFileUseCase(
        private val newName: String,
        private val model: VehicleModel,
        private val headerID: Int,
        private val listener: RenameVehicleSettingsFileUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "RenameVehicleSettF_UC"
    }

    override fun run() {
        Log.i(TAG, "run: headerID= $headerID, newName= $newName")
        // newName is passed on as given, with no trimming or empty-name check here.
        if (VehicleSettingsRepository.renameVehicleSettingsFile(model, headerID, newName)) {
            listener.onVehicleSettingsNameUpdatedFor(model, headerID, newName)
        } else {
            listener.onVehicleSettingsNameUpdatedFail()
        }
    }

    override fun className(): String {
        return TAG
    }
}
