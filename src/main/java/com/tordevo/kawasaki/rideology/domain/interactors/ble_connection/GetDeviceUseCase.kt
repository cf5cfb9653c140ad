/*
 * Fetches the current BLE device from the repository as a Single, which fails when no device is
 * present.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.SingleUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import io.reactivex.Single

class GetDeviceUseCase : SingleUseCase<BLEDevice, Nothing?>() {

    override fun buildUseCaseSingle(params: Nothing?): Single<BLEDevice> {
        // The repository is queried when someone subscribes, not when the Single is built, so each
        // subscription sees the device at that moment.
        return Single.create { emitter ->
            val device = BLEManagerDataRepository.getDevice()
            // With no device, this Single ends in an error.
            if (device != null) {
                emitter.onSuccess(device)
            } else {
                emitter.onError(NoSuchElementException("No device"))
            }
        }
    }
}
