/*
 * Passes socialCounters to NotificationManager.addSocial and pushes the result to the paired
 * vehicle. The last paired model ID picks the path. Models 0, 1, 2 and 9 build an ANCS frame from
 * the social count and the package id. Models 3 to 8 and 10 to 22 write the control point icon PDU
 * with all counts. Any other ID is logged and makes no addSocial call. VOID_COUNTER, zero, fills
 * every PDU slot the code does not track.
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

class AddSocialNotificationUseCase constructor(
        private var socialCounters: Int,
        packageId: Int,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {
    private var id = 0
    override fun run() {
        when (VehicleModelDataSource.lastVehicleModelPaired?.modelID) {
            // Models notified through an ANCS notification
            0, 1, 2, 9 -> {
                NotificationManager.addSocial(socialCounters)
                // The social count is read after addSocial. The same getSocialCount value also
                // feeds the unread total sent by RemEmailNotificationUseCase.
                val notification = ANCSNotification(VOID_COUNTER, 26, 4, NotificationManager.getSocialCount(), id)
                NotificationRepository.sendANCSNotification(notification.getByteArray())
            }
            // Models notified through the control point icon PDU
            3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                NotificationManager.addSocial(socialCounters)
                // Social goes in the fifth argument. Both branches call addSocial first, so the
                // write sees the value after that call.
                ControlPointCharacteristicsManager.writePduNotifyIcon(VOID_COUNTER, NotificationManager.getIncomingCallCount(), NotificationManager.getMissedCallCount(),
                        VOID_COUNTER, NotificationManager.getSocialCount(), VOID_COUNTER,
                        NotificationManager.getEmailCount(), VOID_COUNTER, VOID_COUNTER,
                        VOID_COUNTER, VOID_COUNTER, VOID_COUNTER)
            }
            else -> Log.i(TAG, "Model not identified.")
        }
    }

    override fun className(): String {
        return "AddSocialNotificationUseCase"
    }

    companion object {
        private const val VOID_COUNTER = 0
        private const val TAG = "AddSocialNotifUC"
    }

    init {
        id = packageId
    }
}
