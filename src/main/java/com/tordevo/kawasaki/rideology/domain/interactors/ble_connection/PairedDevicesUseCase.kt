package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.SingleUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import io.reactivex.Single

class PairedDevicesUseCase : SingleUseCase<List<BLEDevice>, Nothing?>() {

    override fun buildUseCaseSingle(params: Nothing?): Single<List<BLEDevice>> {
        return Single.create { emitter ->
            val pairedDevices = BLEManagerDataRepository.getPairedDevices()
            // A null list throws here, and Single.create turns that into an error for the
            // subscriber.
            emitter.onSuccess(pairedDevices!!)
        }
    }
}
