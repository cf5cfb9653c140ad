/*
 * Applies the dialer counter given at construction to the missed-call tally in NotificationManager
 * and sends the result to the paired vehicle, choosing the path by the last paired vehicle's model
 * ID. For IDs 0, 1, 2 and 9 it wraps the missed-call count and the notification ID in an
 * ANCSNotification and sends its bytes through NotificationRepository. For IDs 3–8 and 10–22 it
 * writes the whole icon counter set through ControlPointCharacteristicsManager. Both branches
 * update the tally before reading the counters back. With no pairing or an unlisted ID, run() only
 * logs.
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

/**
 * Caso de uso responsavel por atualizar o contador de chamadas não
 * atendidas e enviar os contadores atualizados conforme o modelo do
 * veículo pareado
 */
class ResetMissedCallNotificationUseCase (
        private var dialerCounters: Int,
        packageId: Int,
        executor: AbstractExecutor ) : AbstractInteractor(executor) {

    companion object {
        private val TAG = "ResetMissedCallNotifUC"
        private val VOID_COUNTER = 0
    }

    /**
     * Notification ID
     */
    private var id: Int


    init {
        this.id = packageId
    }

    override fun run() {
        val lastVehicleModel = VehicleModelDataSource.lastVehicleModelPaired

        val vehicleModel = lastVehicleModel?.modelID

        // A null ID, or one outside both lists, falls to the else branch and nothing is sent. The
        // same two lists appear in the sibling use cases.
        when (vehicleModel){
            0, 1, 2, 9 -> {

                NotificationManager.resetMissedCall(dialerCounters)
                val ancsNotification = ANCSNotification(
                        2,
                        26,
                        2,
                        NotificationManager.missedCallCount,
                        id)

                // Sending notification
                NotificationRepository.sendANCSNotification(ancsNotification.byteArray)


            } // end case - Types Commons

            3, 4, 5, 6, 7, 8,
            10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22 -> {

                NotificationManager.resetMissedCall(dialerCounters)
                // Sends the missed-call count together with the other counters as they stand, so
                // one write refreshes every icon slot.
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
        return "ResetMissedCallNotificationUseCase"
    }



}// end class
