/*
 * Lowers the social tally in the shared NotificationManager and tells the paired vehicle, with the
 * transport chosen by the last paired vehicle's model ID. For IDs 0, 1, 2 and 9 it builds an
 * ANCSNotification and sends its bytes through NotificationRepository. For IDs 3–8 and 10–22 it
 * writes the full icon counter set through ControlPointCharacteristicsManager. In both branches
 * the counter update comes before the send. An unpaired or unlisted model only logs a line.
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

class RemSocialNotificationUseCase(
        private var socialCounters: Int,
        packageId: Int,
        executor: AbstractExecutor ) : AbstractInteractor(executor) {

    companion object {
        private val TAG = "RemSocialNotifUC"
        private val VOID_COUNTER = 0
    }

    /**
     * Set from packageId at construction and passed as the last ANCSNotification argument in the
     * 0, 1, 2, 9 branch.
     */
    private var id: Int

    init {
        this.id = packageId
    }

    override fun run() {

        val lastVehicleModel = VehicleModelDataSource.lastVehicleModelPaired

        val vehicleModel = lastVehicleModel?.modelID

        when (vehicleModel){
            0, 1, 2, 9 -> {

                NotificationManager.remSocial(socialCounters)

                // The value sent is the constructor argument plus the current email count. For
                // example, socialCounters 3 with emailCount 2 sends 5. The email count is read
                // after remSocial, so any change remSocial made to it is included.
                val socialCount = socialCounters + NotificationManager.emailCount

                val socialNotification = ANCSNotification(
                        2,
                        26,
                        4,
                        socialCount,
                        id)

                // Sending notification
                NotificationRepository.sendANCSNotification(socialNotification.byteArray)

            } // end case - Types Commons

            3, 4, 5, 6, 7, 8,
            10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22 -> {

                NotificationManager.remSocial(socialCounters)
                // Sends social and email as separate slots here, unlike the summed value in the
                // other branch. The zeros fill slots this use case does not set.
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
        return "RemSocialNotificationUseCase"
    }
}// end class
