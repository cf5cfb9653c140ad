/*
 * Runs the repository's setup() on each subscription and completes once it returns.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.ble_connection

import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.domain.executors.CompletableUseCase
import io.reactivex.Completable

class SetupUseCase : CompletableUseCase() {

    override fun buildUseCaseCompletable(): Completable {
        return Completable.create { emitter ->
            BLEManagerDataRepository.setup()
            // If setup() throws, Completable.create reports that as an error and this line is not
            // reached.
            emitter.onComplete()
        }
    }
}
