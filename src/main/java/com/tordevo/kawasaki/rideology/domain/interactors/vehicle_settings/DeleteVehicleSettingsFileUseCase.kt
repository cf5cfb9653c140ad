/*
 * Removes one settings file of a model and closes the gap in the position order. run() reads the
 * file's position, deletes it, then collects new positions for later files and writes them in one
 * repository call before reporting success.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Deletes the settings file id of the model. The files below it move up one place, so positions
 * stay 0..size-1 as the position, create and copy use cases expect.
 */
class DeleteVehicleSettingsFileUseCase(
        private val id: Int,
        private val listener: DeleteVehicleSettingsFileUseCaseListener,
        private val model: VehicleModel,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "DeleteVehicleSettF_UC"
    }

    override fun run() {
        Log.i(TAG, "run: id= $id")
        // Read before deleting, since the file cannot be looked up once it is gone; null if the id
        // is unknown.
        val deletedPosition = VehicleSettingsRepository.getVehicleSettingsFile(model, id)?.getSettingPosition()
        if (VehicleSettingsRepository.deleteVehicleSettings(id, model)) {
            // With no known position there is nothing to shift, yet the deletion is still reported
            // as success.
            if (deletedPosition != null) {
                val newPositions = HashMap<Int, Int>()
                VehicleSettingsRepository.getVehicleSettingsFor(model)?.forEach {
                    val position = it.getSettingPosition()
                    // Example: positions 0,1,2,3 with 1 deleted give the files at 2 and 3 new
                    // positions 1 and 2; position 0 stays out of the map.
                    if (position != null && position > deletedPosition) {
                        newPositions[it.getID()!!] = position - 1
                    }
                }
                VehicleSettingsRepository.updateVehicleSettingsPositions(model, newPositions)
            }
            listener.onSuccessDeleteVehicleSettingsFile(id, model)
        } else {
            listener.onErrorDeleteVehicleSettingsFile(model)
        }
    }

    override fun className(): String {
        return TAG
    }
}
