/*
 * Wraps the repository's adapterIsDisabled() Boolean in a Single, read anew on each subscription.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.SingleUseCase
import io.reactivex.Single

class AdapterDisableUseCase : SingleUseCase<Boolean, Nothing? >() {

    override fun buildUseCaseSingle(params: Nothing?): Single<Boolean> {
        return Single.create { emitter ->
            val state = BLEManagerDataRepository.adapterIsDisabled()
            // A null result throws here, and Single.create passes that to the subscriber as an
            // error.
            emitter.onSuccess(state!!)
        }
    }
}
