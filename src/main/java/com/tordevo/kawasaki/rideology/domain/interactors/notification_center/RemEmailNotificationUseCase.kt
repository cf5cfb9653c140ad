/*
 * Passes emailCounters to NotificationManager.remEmail and sends the change to the paired vehicle
 * on the channel chosen by the last paired model ID. Models 0, 1, 2 and 9 get an ANCS frame whose
 * first field is 2, where the add use cases pass 0. Its count is an unread figure built from the
 * argument plus the social count. Models 3 to 8 and 10 to 22 get the icon PDU with counts read
 * after remEmail. Other IDs only log.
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

class RemEmailNotificationUseCase constructor(
        private var emailCounters: Int,
        packageId: Int,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {
    private var id = 0
    override fun run() {
        when (VehicleModelDataSource.lastVehicleModelPaired?.modelID) {
            // Models notified through an ANCS notification
            0, 1, 2, 9 -> {
                NotificationManager.remEmail(emailCounters)
                // Adds the constructor argument, not NotificationManager's email count, to the
                // social count. For example, emailCounters 3 with a social count of 2 sends 5.
                val unreadQuantity = emailCounters + NotificationManager.getSocialCount()
                val notification = ANCSNotification(2, 26, 6, unreadQuantity, id)
                NotificationRepository.sendANCSNotification(notification.getByteArray())
            }
            // Models notified through the control point icon PDU
            3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                NotificationManager.remEmail(emailCounters)
                // The email count here is read after remEmail, so the PDU reflects that call.
                ControlPointCharacteristicsManager.writePduNotifyIcon(VOID_COUNTER, NotificationManager.getIncomingCallCount(), NotificationManager.getMissedCallCount(),
                        VOID_COUNTER, NotificationManager.getSocialCount(), VOID_COUNTER,
                        NotificationManager.getEmailCount(), VOID_COUNTER, VOID_COUNTER,
                        VOID_COUNTER, VOID_COUNTER, VOID_COUNTER)
            }
            else -> Log.i(TAG, "Model not identified.")
        }
    }

    override fun className(): String {
        return "RemEmailNotificationUseCase"
    }

    companion object {
        private const val VOID_COUNTER = 0
        private const val TAG = "RemEmailNotifUC"
    }

    init {
        id = packageId
    }
}
