package com.tordevo.kawasaki.rideology.domain

import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/** Runs an interactor on the calling thread, in the order the app's executors use. */
object InlineExecutor : AbstractExecutor {
    override fun execute(interactor: AbstractInteractor) {
        interactor.run()
        interactor.onFinished()
    }
}
