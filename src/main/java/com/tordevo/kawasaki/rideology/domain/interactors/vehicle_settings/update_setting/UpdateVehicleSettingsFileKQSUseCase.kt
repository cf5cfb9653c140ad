/*
 * Sets a new KQS value in one settings file of a vehicle model by calling
 * VehicleSettingsRepository, and reports the result to
 * UpdateVehicleSettingsFileKQSUseCaseListener. The constructor fixes what to write and where, so
 * one instance covers one update, run once.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Writes the KQS user value of the settings file with id into the model's store.
 */
class UpdateVehicleSettingsFileKQSUseCase(
        private val newValue: String,
        private val model: VehicleModel,
        private val id: Int,
        private val listener: UpdateVehicleSettingsFileKQSUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateVS_KQS_UC"
    }

    /**
     * One callback per run, chosen by the repository's Boolean: true passes model, id as headerID
     * and newValue back to the listener; false calls the fail method with no arguments.
     */
    override fun run() {
        Log.i(TAG, "run: id= $id, newValue= $newValue")
        if (VehicleSettingsRepository.updateVehicleSettingsKQSIn(model, id, newValue)) {
            listener.onVehicleSettingsKQSUpdatedFor(model, id, newValue)
        } else {
            listener.onVehicleSettingsKQSUpdatedFail()
        }
    }

    override fun className(): String {
        return TAG
    }
}
