/*
 * Reports the connected vehicle model through a listener when run on an executor. If BLEManager's
 * state is CONNECTED, it passes on the model held by VehicleModelDataSource; otherwise it calls
 * onVehicleModelNotReceived().
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState

class GetVehicleModelPduUseCase(
    listener: GetVehicleModelPduUseCaseListener,
    executor: AbstractExecutor
) : AbstractInteractor(executor) {

    private val mListener: GetVehicleModelPduUseCaseListener

    init {
        mListener = listener
    }

    override fun run() {
        Log.i(TAG, "run")
        if (BLEManager.state.get() === BLEConnectionState.CONNECTED) {
            Log.i(TAG, "run: BLE Manager Connected")
            val currentVehicleModel = VehicleModelDataSource.currentVehicleModelConnected
            // When the state is CONNECTED but no model is stored, neither listener method is
            // called, so the caller gets no callback at all.
            if (currentVehicleModel != null) {
                mListener.onVehicleModelReceived(currentVehicleModel)
            }
        } else {
            mListener.onVehicleModelNotReceived()
        }
    }

    /**
     * The executors in this package log this name each time the interactor is submitted.
     */
    override fun className(): String {
        return TAG
    }

    companion object {
        private const val TAG = "GetVehicleModelPduUseCase"
    }

}
