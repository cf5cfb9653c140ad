/*
 * Reports the last paired vehicle model to a listener. run() reads it from VehicleModelDataSource
 * and calls onVehicleModelFound on the thread running the interactor.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reports the last paired vehicle model; with none saved, VehicleModelDataSource falls back to
 * its default model.
 */
class GetVehicleModelDataBaseUseCase(
        private val listener: GetVehicleModelDataBaseUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetVehicleModelDB_UC"
    }

    override fun run() {
        // The model is used without a null check and logged before it is handed on.
        val model = VehicleModelDataSource.lastVehicleModelPaired
        Log.i(TAG, "run: model= ${model.modelID}")
        listener.onVehicleModelFound(model)
    }

    override fun className(): String {
        return TAG
    }
}
