/*
 * Passes dialerCounters to NotificationManager.addMissedCall, then sends the updated state to the
 * paired vehicle using the channel its last paired model ID selects. ANCS models 0, 1, 2 and 9 get
 * one frame with the missed call count and the package id. Models 3 to 8 and 10 to 22 get an icon
 * PDU listing all four tracked counts. A null or unlisted model ID only logs and makes no
 * addMissedCall call, because that call happens inside each matched branch.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.notification_center

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.notification_center.ANCSNotification
import com.tordevo.kawasaki.rideology.data.data_source.notification_center.NotificationManager
import com.tordevo.kawasaki.rideology.data.repositories.notification_center.NotificationRepository
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

class AddMissedCallNotificationUseCase constructor(
        private var dialerCounters: Int,
        packageId: Int,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {
    private var id = 0
    override fun run() {
        when (VehicleModelDataSource.lastVehicleModelPaired?.modelID) {
            // Models notified through an ANCS notification
            0, 1, 2, 9 -> {
                NotificationManager.addMissedCall(dialerCounters)
                // The count is taken after addMissedCall, so it reflects that call with
                // dialerCounters.
                val notification: ANCSNotification = ANCSNotification(VOID_COUNTER, 26, 2, NotificationManager.getMissedCallCount(), id)
                NotificationRepository.sendANCSNotification(notification.getByteArray())
            }
            // Models notified through the control point icon PDU
            3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                NotificationManager.addMissedCall(dialerCounters)
                // Missed calls sit in the third argument. The other counts are read fresh from
                // NotificationManager, so the PDU matches its full current state.
                ControlPointCharacteristicsManager.writePduNotifyIcon(VOID_COUNTER, NotificationManager.getIncomingCallCount(), NotificationManager.getMissedCallCount(),
                        VOID_COUNTER, NotificationManager.getSocialCount(), VOID_COUNTER,
                        NotificationManager.getEmailCount(), VOID_COUNTER, VOID_COUNTER,
                        VOID_COUNTER, VOID_COUNTER, VOID_COUNTER)
            }
            else -> Log.i(TAG, "Model not identified.")
        }
    }

    override fun className(): String {
        return "AddMissedCallNotificationUseCase"
    }

    companion object {
        private const val VOID_COUNTER = 0
        private const val TAG = "AddMissedCallNotifUC"
    }

    init {
        id = packageId
    }
}
