/*
 * Resets the incoming-call counter in the shared NotificationManager and pushes the new state to
 * the paired vehicle, choosing the path by the last paired vehicle's model ID. IDs 0, 1, 2 and 9
 * get a single ANCSNotification carrying the incoming-call count and the notification ID. IDs 3–8
 * and 10–22 get the full icon counter set, written through ControlPointCharacteristicsManager. In
 * both branches the reset runs before the counters are read, so the value sent is the one after
 * the reset. A missing pairing or unlisted ID only produces a log line.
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
 * Caso de uso responsavel por zerar o contador de chamadas recebidas e
 * enviar os contadores atualizados conforme o modelo do veículo pareado
 */
class ResetIncomingCallNotificationUseCase (
        packageId: Int,
        executor: AbstractExecutor ) : AbstractInteractor(executor) {

    companion object {
        private val TAG = "ResetIncomCallNotifUC"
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

        // This is null when no vehicle has been paired, and null matches neither list, so it goes
        // to the else branch.
        val vehicleModel = lastVehicleModel?.modelID

        when (vehicleModel){
            0, 1, 2, 9 -> {

                NotificationManager.resetIncommingCall()
                val ancsNotification = ANCSNotification(
                        2,
                        26,
                        1,
                        NotificationManager.incomingCallCount,
                        id)

                // Sending notification
                NotificationRepository.sendANCSNotification(ancsNotification.byteArray)


            } // end case - Types Commons

            3, 4, 5, 6, 7, 8,
            10, 11, 12, 13, 14, 15, 16,
            17, 18, 19, 20, 21, 22 -> {

                NotificationManager.resetIncommingCall()
                // The other counters go out as they currently stand next to the reset
                // incoming-call count, because this write carries every icon slot at once.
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
        return "ResetIncomingCallNotificationUseCase"
    }



}// end class
