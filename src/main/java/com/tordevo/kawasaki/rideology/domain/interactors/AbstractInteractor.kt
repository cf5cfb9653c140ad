package com.tordevo.kawasaki.rideology.domain.interactors

import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor

/**
 * Base of the listener-style use cases: execute() hands this interactor to its executor, which
 * calls run() and then onFinished() on a pool thread.
 */
abstract class AbstractInteractor(private val mExecutor: AbstractExecutor) {

    abstract fun run()

    abstract fun className(): String

    fun execute() {
        mExecutor.execute(this)
    }

    open fun onFinished() {}
}
