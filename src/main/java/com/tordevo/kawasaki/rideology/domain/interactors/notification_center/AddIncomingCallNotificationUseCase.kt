/*
 * Records one incoming call through NotificationManager.addIncomingCall and reports it to the
 * paired vehicle over the channel its last paired model ID selects. Unlike the other use cases
 * here, it takes no counter argument, because addIncomingCall is called with none. ANCS models 0,
 * 1, 2 and 9 receive a frame built from the incoming call count and the package id. Models 3 to 8
 * and 10 to 22 receive the full icon PDU. Unmatched or null IDs are only logged.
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

class AddIncomingCallNotificationUseCase constructor(
        packageId: Int,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {
    private var id = 0
    override fun run() {
        when (VehicleModelDataSource.lastVehicleModelPaired?.modelID) {
            // Models notified through an ANCS notification
            0, 1, 2, 9 -> {
                NotificationManager.addIncomingCall()
                // getIncomingCallCount is read after addIncomingCall, so the sent value reflects
                // this call.
                val notification: ANCSNotification = ANCSNotification(VOID_COUNTER, 26, 1, NotificationManager.getIncomingCallCount(), id)
                NotificationRepository.sendANCSNotification(notification.getByteArray())
            }
            // Models notified through the control point icon PDU
            3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                NotificationManager.addIncomingCall()
                // Writes every tracked count, not just incoming calls, so one write keeps all four
                // icon counts in step. Zeros fill the unused slots.
                ControlPointCharacteristicsManager.writePduNotifyIcon(VOID_COUNTER, NotificationManager.getIncomingCallCount(), NotificationManager.getMissedCallCount(),
                        VOID_COUNTER, NotificationManager.getSocialCount(), VOID_COUNTER,
                        NotificationManager.getEmailCount(), VOID_COUNTER, VOID_COUNTER,
                        VOID_COUNTER, VOID_COUNTER, VOID_COUNTER)
            }
            else -> Log.i(TAG, "Model not identified.")
        }
    }

    override fun className(): String {
        return "AddIncomingCallNotificationUseCase"
    }

    companion object {
        private const val VOID_COUNTER = 0
        private const val TAG = "AddIncomingCallNotifUC"
    }

    init {
        // id is used only by the ANCS branch. The PDU path ignores it.
        id = packageId
    }
}
