/*
 * Checks the shared BLE connection state when its executor runs it. If connected, it writes the
 * new advertising name through the control-point manager; otherwise it reports that no connection
 * is available.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState

/**
 * Writes newName as the cluster's advertising name when connected. source is handed back to the
 * listener unchanged.
 */
class ChangeClusterNameUseCase(
        private val newName: String,
        private val source: Int,
        private val listener: ChangeClusterNameUseCaseListener,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {

    companion object {
        private const val TAG = "ChangeClusterName_UC"
    }

    override fun run() {
        Log.i(TAG, "run: newName= $newName, source= $source")
        // Any state other than CONNECTED leads to the no-connection callback.
        if (BLEManagerDataRepository.getConnectionState() == BLEConnectionState.CONNECTED) {
            ControlPointCharacteristicsManager.writePduAdvertisingName(newName)
            // Completion is reported as soon as the write call returns. Nothing here waits for a
            // reply from the vehicle.
            listener.onClusterNameChangeCompleted(newName, source)
        } else {
            listener.onNoConnectionAvailableToChangeClusterName()
        }
    }

    override fun className(): String {
        return TAG
    }
}
