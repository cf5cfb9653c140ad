/*
 * Sets a new RrComp value in one settings file of a vehicle model by calling
 * VehicleSettingsRepository, and reports the result to
 * UpdateVehicleSettingsFileRrCompUseCaseListener. All inputs are constructor values, so an
 * instance is one write, done when run() is called.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Writes the RrComp user value of the settings file with id into the model's store.
 */
class UpdateVehicleSettingsFileRrCompUseCase(
        private val newValue: String,
        private val model: VehicleModel,
        private val id: Int,
        private val listener: UpdateVehicleSettingsFileRrCompUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateVS_RrComp_UC"
    }

    /**
     * Exactly one callback fires per run: the repository's true result gives the success call
     * echoing model, id and newValue, while false gives the fail call with no arguments.
     */
    override fun run() {
        Log.i(TAG, "run: id= $id, newValue= $newValue")
        if (VehicleSettingsRepository.updateVehicleSettingsRrCompIn(model, id, newValue)) {
            listener.onVehicleSettingsRrCompUpdatedFor(model, id, newValue)
        } else {
            listener.onVehicleSettingsRrCompUpdatedFail()
        }
    }

    override fun className(): String {
        return TAG
    }
}
