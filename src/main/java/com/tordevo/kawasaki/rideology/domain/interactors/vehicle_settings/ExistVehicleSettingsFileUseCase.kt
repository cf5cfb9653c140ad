/*
 * Checks whether the repository holds a settings file with the given id for a model and tells the
 * listener which case applies. run() only tests the looked-up record for null. On a hit, the
 * callback receives the vs passed to the constructor, not the record read from the repository.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

class ExistVehicleSettingsFileUseCase(
    var model: VehicleModel,
    var id: Int,
    var vs: VehicleSettingsInterface,
    var listener: ExistVehicleSettingsFileUseCaseListener,
    executor: AbstractExecutor
): AbstractInteractor(executor) {
    override fun className(): String { return "ExistVehicleSettingsFileUseCase"}

    companion object{
        const val TAG: String = "ExistVehicleSettF_UC"
    }
    override fun run() {
        Log.i(TAG, "run")
        // A single repository lookup per run, keyed by both model and id.
        val fvs: VehicleSettingsInterface? = VehicleSettingsRepository.getVehicleSettingsFile(model, id)
        fvs?.let {
            Log.i(TAG, "fvs != null")
            listener.onVehicleSettingsFileFound(model, vs)
        } ?: run{
            Log.i(TAG, "fvs == null")
            listener.onVehicleSettingsFileNotFound(model)
        }
    }
}
