/*
 * Applies a missed-call count change to the shared NotificationManager counters and may push the
 * refreshed counters to the vehicle, depending on the model ID of the last paired vehicle. run()
 * reads the paired model once and picks a branch by its ID. A missing pairing or an ID outside
 * both lists only logs a line. In the 0, 1, 2, 9 branch the counter is updated but nothing is sent
 * to the vehicle.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.notification_center

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.notification_center.NotificationManager
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

class RemMissedCallNotificationUseCase (
        private var missedCounter: Int,
        packageId: Int,
        executor: AbstractExecutor ) : AbstractInteractor(executor) {

    companion object {
        private val TAG = "RemInCallNotifUC"
        private val VOID_COUNTER = 0
    }


    private var id: Int

    init {
        this.id = packageId
    }

    override fun run() {

        // Logs the counter given at construction before any branch runs, so it appears even when
        // the model is unknown.
        Log.i(TAG, "RemMissedCallNotificationUseCase: $missedCounter")

        val lastVehicleModel = VehicleModelDataSource.lastVehicleModelPaired

        // This is null when nothing has been paired, and a null ID matches neither list, so it
        // lands in the else branch.
        val vehicleModel = lastVehicleModel?.modelID

        when (vehicleModel){
            0, 1, 2, 9 -> {
                NotificationManager.resetMissedCall(missedCounter)
            } // end case - Types Commons

            3, 4, 5, 6, 7, 8,
            10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22 -> {
                NotificationManager.resetMissedCall(missedCounter)
                // Sends the whole icon set, not just the missed-call value. The counters are read
                // after resetMissedCall, so any change it made to them is included.
                ControlPointCharacteristicsManager.writePduNotifyIcon(0,
                        NotificationManager.incomingCallCount,
                        NotificationManager.missedCallCount,
                        0,
                        NotificationManager.socialCount,
                        0,
                        NotificationManager.emailCount,
                        0, 0, 0, 0, 0
                )
            } // end case - Types One
            else-> Log.i(TAG , "Model not identified.")

        }// end when

    }

    override fun className(): String {
        return "RemMissedCallNotificationUseCase"
    }
}// end class
