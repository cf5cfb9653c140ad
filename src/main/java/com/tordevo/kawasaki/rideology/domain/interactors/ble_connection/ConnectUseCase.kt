/*
 * Chooses between connecting to a given address and reconnecting, returning the repository's
 * Single unchanged.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.SingleUseCase
import io.reactivex.Single

class ConnectUseCase : SingleUseCase<Boolean, ConnectUseCase.Params>() {

    override fun buildUseCaseSingle(params: Params?): Single<Boolean> {
        // Null params means reconnect, and an address can only arrive through Params.connect.
        return if (params != null) {
            BLEManagerDataRepository.connect(params.address)
        } else {
            BLEManagerDataRepository.reconnect()
        }
    }

    /**
     * With the constructor private, the factory connect(address) is the only way to build Params.
     */
    class Params private constructor(val address: String) {

        companion object {

            fun connect(address: String): Params {
                return Params(address)
            }
        }
    }
}
