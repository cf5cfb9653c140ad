/*
 * Writes a new KLCM value into one settings file of a vehicle model through
 * VehicleSettingsRepository, then informs UpdateVehicleSettingsFileKLCMUseCaseListener. Every
 * input comes through the constructor, one instance per write, and run() performs it.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Writes the KLCM user value of the settings file with id into the model's store.
 */
class UpdateVehicleSettingsFileKLCMUseCase(
        private val newValue: String,
        private val model: VehicleModel,
        private val id: Int,
        private val listener: UpdateVehicleSettingsFileKLCMUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "UpdateVS_KLCM_UC"
    }

    /**
     * On a true result the listener receives id as headerID together with the unchanged model and
     * newValue; a false result yields only the fail call, with no detail about the cause.
     */
    override fun run() {
        Log.i(TAG, "run: id= $id, newValue= $newValue")
        if (VehicleSettingsRepository.updateVehicleSettingsKLCMIn(model, id, newValue)) {
            listener.onVehicleSettingsKLCMUpdatedFor(model, id, newValue)
        } else {
            listener.onVehicleSettingsKLCMUpdatedFail()
        }
    }

    override fun className(): String {
        return TAG
    }
}
