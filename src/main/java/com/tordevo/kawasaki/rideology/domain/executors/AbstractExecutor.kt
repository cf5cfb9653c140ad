package com.tordevo.kawasaki.rideology.domain.executors

import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

/**
 * Runs an interactor off the calling thread: run() and then onFinished().
 */
interface AbstractExecutor {
    fun execute(interactor: AbstractInteractor)
}
