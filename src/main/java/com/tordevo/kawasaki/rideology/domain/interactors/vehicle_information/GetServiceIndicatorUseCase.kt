/*
 * Fetches the stored service indicator of one vehicle model and reports the result to a listener.
 * run() makes one repository call and then calls one of the two listener methods directly, on the
 * thread running the interactor, so any switch to the UI thread is up to the listener.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.ServiceIndicatorRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Reads the stored service indicator of the model.
 */
class GetServiceIndicatorUseCase(
        private val model: VehicleModel,
        private val listener: GetServiceIndicatorUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetServiceIndicator_UC"
    }

    override fun run() {
        Log.i(TAG, "run: model= ${model.modelID}")
        // A null return is the only not-found signal; a non-null result is passed on unchanged.
        val serviceIndicator: ServiceIndicatorInterface? = ServiceIndicatorRepository.getServiceIndicatorFor(model)
        if (serviceIndicator != null) {
            listener.onServiceIndicatorFound(serviceIndicator)
        } else {
            listener.onServiceIndicatorNotFound()
        }
    }

    override fun className(): String {
        return TAG
    }
}
