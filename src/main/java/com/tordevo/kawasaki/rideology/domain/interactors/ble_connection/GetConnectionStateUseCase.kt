/*
 * Emits the repository's current BLE connection state once per subscription, as a Single.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.SingleUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import io.reactivex.Single

class GetConnectionStateUseCase : SingleUseCase<BLEConnectionState, Nothing?>() {

    override fun buildUseCaseSingle(params: Nothing?): Single<BLEConnectionState> {
        return Single.create { emitter ->
            val state = BLEManagerDataRepository.getConnectionState()
            // The state is read at subscribe time, and a null value throws here, which reaches the
            // subscriber as an error instead of a success.
            emitter.onSuccess(state!!)
        }
    }

    companion object {
        private const val TAG = "GetConnectionStateUseCase"
    }
}
