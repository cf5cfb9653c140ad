/*
 * Loads every stored settings file of a model, sorts them by position and reports them to a
 * listener. run() treats a null and an empty list alike as not found, so onVehicleSettingsFound
 * always gets at least one file.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the stored settings files of the model, ordered by position so that a list index is a
 * file position. selectedPos is passed back unchanged.
 */
class GetVehicleSettingsDBUseCase(
        private val model: VehicleModel,
        private val selectedPos: Int,
        private val listener: GetVehicleSettingsDBUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetVehicleSettingsDB_UC"
    }

    override fun run() {
        Log.i(TAG, "run: selectedPos= $selectedPos")
        val settings: ArrayList<VehicleSettingsInterface>? = VehicleSettingsRepository.getVehicleSettingsFor(model)
        if (!settings.isNullOrEmpty()) {
            // Sorts the returned list in place; files with a null position come first. Example:
            // positions 2,0,1 become 0,1,2, so index 1 is the file at position 1.
            settings.sortBy { it.getSettingPosition() }
            listener.onVehicleSettingsFound(settings, selectedPos)
        } else {
            listener.onVehicleSettingsNotFound()
        }
    }

    override fun className(): String {
        return TAG
    }
}
