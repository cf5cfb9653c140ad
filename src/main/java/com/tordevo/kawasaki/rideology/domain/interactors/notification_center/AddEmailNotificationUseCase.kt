/*
 * Updates NotificationManager's email count through addEmail(emailCounters) and sends the result
 * to the paired vehicle, choosing the channel from the last paired model ID. Models 0, 1, 2 and 9
 * get one ANCS frame. Models 3 to 8 and 10 to 22 get a control point icon PDU carrying every
 * tracked category's count. Any other ID, including no paired model, is only logged.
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

class AddEmailNotificationUseCase constructor(
        private var emailCounters: Int,
        packageId: Int,
        executor: AbstractExecutor
) : AbstractInteractor(executor) {
    private var id = 0
    override fun run() {
        // A null modelID, from no paired model or a null lastVehicleModelPaired, matches no
        // numeric case and lands in the else branch.
        when (VehicleModelDataSource.lastVehicleModelPaired?.modelID) {
            // Models notified through an ANCS notification
            0, 1, 2, 9 -> {
                NotificationManager.addEmail(emailCounters)
                // The count is read after addEmail, so the frame carries the updated value. id is
                // the packageId passed to the constructor.
                val notification = ANCSNotification(VOID_COUNTER, 26, 6, NotificationManager.getEmailCount(), id)
                NotificationRepository.sendANCSNotification(notification.getByteArray())
            }
            // Models notified through the control point icon PDU
            3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22 -> {
                NotificationManager.addEmail(emailCounters)
                // Re-sends the incoming call, missed call, social and email counts together, with
                // VOID_COUNTER in the other eight of the twelve slots.
                ControlPointCharacteristicsManager.writePduNotifyIcon(VOID_COUNTER, NotificationManager.getIncomingCallCount(), NotificationManager.getMissedCallCount(),
                        VOID_COUNTER, NotificationManager.getSocialCount(), VOID_COUNTER,
                        NotificationManager.getEmailCount(), VOID_COUNTER, VOID_COUNTER,
                        VOID_COUNTER, VOID_COUNTER, VOID_COUNTER)
            }
            else -> Log.i(TAG, "Model not identified.")
        }
    }

    override fun className(): String {
        return "AddEmailNotificationUseCase"
    }

    companion object {
        private const val VOID_COUNTER = 0
        private const val TAG = "AddEmailNotifUC"
    }

    init {
        // Runs after id's initializer above, so id ends up holding packageId.
        id = packageId
    }
}
