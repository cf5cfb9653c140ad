package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Asks the cluster for its vehicle information and waits up to TIMER_TIME_OUT for the first
 * information PDU (either format). Storing it is left to VehicleInformationRepository's own
 * subscription. A timer on Rx is used because the caller may be a pool thread with no Looper.
 */
class GetVehicleInfoClusterUseCase(
        private val model: VehicleModel,
        private val listener: GetVehicleInfoClusterUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "GetVehInfoCluster_UC"
        private const val TIMER_TIME_OUT = 3000L
    }

    override fun run() {
        Log.i(TAG, "run: model= ${model.modelID}")
        if (BLEManagerDataRepository.getConnectionState() != BLEConnectionState.CONNECTED) {
            listener.onVehicleInfoNotFoundFromCluster()
            return
        }
        // Subscribed before the request is written, so a fast reply is not missed.
        Observable.merge<VehicleInformationInterface>(
                DataSourceCharacteristicManager.rxPduVehicleInformation.asObservable(),
                DataSourceCharacteristicManager.rxPduVehicleInformation8202.asObservable())
                .take(1)
                .timeout(TIMER_TIME_OUT, TimeUnit.MILLISECONDS)
                .subscribe({ information ->
                    listener.onVehicleInfoFoundFromCluster(information)
                }, { error ->
                    Log.i(TAG, "Vehicle information not received: $error")
                    listener.onVehicleInfoNotFoundFromCluster()
                })
        VehicleInformationRepository.requestVehicleInformation()
    }

    override fun className(): String {
        return TAG
    }
}
