/*
 * Stores which settings file position was last selected for a model and reports whether the write
 * worked. run() makes one VehicleSettingsRepository call and picks the success or error callback
 * from its Boolean.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Saves position as the last selected settings file of the model.
 */
class SaveLastVehicleSettingsSelectedUseCase(
        private val position: Int,
        private val model: VehicleModel,
        private val listener: SaveLastVehicleSettingsSelectedUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "SaveLastVSSelected_UC"
    }

    override fun run() {
        Log.i(TAG, "run: position= $position")
        // position is stored as given; no range check against the model's file count happens here.
        if (VehicleSettingsRepository.setLastVehicleSettingsFileSelected(position, model)) {
            listener.onSuccessSaveLastVehicleSettingsSelected()
        } else {
            listener.onErrorSaveLastVehicleSettingsSelected()
        }
    }

    override fun className(): String {
        return TAG
    }
}
