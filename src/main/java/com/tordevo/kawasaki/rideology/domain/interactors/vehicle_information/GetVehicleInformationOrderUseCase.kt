/*
 * Loads the display order of vehicle information features for one model and reports it to a
 * listener. run() makes one repository lookup and calls one callback on the same thread; the found
 * callback also gets the model, letting the receiver tell which model the map belongs to.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the order of the vehicle information features of the model (the model's default order
 * when none is stored).
 */
class GetVehicleInformationOrderUseCase(
        private val model: VehicleModel,
        private val listener: GetVehicleInformationOrderUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetVehicleInfoOrder_UC"
    }

    override fun run() {
        Log.i(TAG, "run: model= ${model.modelID}")
        // Only a null map counts as not found; an empty map is still reported as found.
        val orderMap = VehicleInformationRepository.getVehicleInformationFeaturesOrderFor(model)
        if (orderMap != null) {
            listener.onVehicleInformationFeatureOrderFoundFor(model, orderMap)
        } else {
            listener.onVehicleInformationFeatureOrderNotFound()
        }
    }

    override fun className(): String {
        return TAG
    }
}
