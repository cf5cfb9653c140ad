/*
 * Loads the stored vehicle status of one model and passes it to a listener. run() makes a single
 * VehicleInformationRepository.getVehicleStatus call and picks one of two callbacks, invoked
 * directly on the interactor's thread.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the stored vehicle status (battery voltage among others) of the model.
 */
class GetVehicleStatusBatteryUseCase(
        private val model: VehicleModel,
        private val listener: GetVehicleStatusBatteryUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetVehicleStatusBat_UC"
    }

    override fun run() {
        Log.i(TAG, "run: model= ${model.modelID}")
        // A null status, meaning none is stored for this model, goes to onVehicleStatusNotFound;
        // otherwise the object is handed on unchanged.
        val status = VehicleInformationRepository.getVehicleStatus(model)
        if (status != null) {
            listener.onUpdateVehicleStatusFound(status)
        } else {
            listener.onVehicleStatusNotFound()
        }
    }

    override fun className(): String {
        return TAG
    }
}
