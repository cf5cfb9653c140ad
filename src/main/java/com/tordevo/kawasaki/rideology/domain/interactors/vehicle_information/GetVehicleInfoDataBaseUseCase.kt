/*
 * Loads the stored vehicle information of one model and hands it to a listener. run() makes a
 * single repository lookup and calls one of the two callbacks directly, so they run on the thread
 * that executes the interactor.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the stored vehicle information of the model.
 */
class GetVehicleInfoDataBaseUseCase(
        private val model: VehicleModel,
        private val listener: GetVehicleInfoDataBaseUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetVehicleInfoDB_UC"
    }

    override fun run() {
        Log.i(TAG, "run: model= ${model.modelID}")
        // A null result means nothing is stored for this model and leads to onVehicleInfoNotFound.
        val information = VehicleInformationRepository.getVehicleInformationFor(model)
        if (information != null) {
            listener.onVehicleInfoFound(information)
        } else {
            listener.onVehicleInfoNotFound()
        }
    }

    override fun className(): String {
        return TAG
    }
}
