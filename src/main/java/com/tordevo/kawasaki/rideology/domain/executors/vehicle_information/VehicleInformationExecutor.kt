/*
 * Runs interactors on a pool of 3 core threads, reached through the one instance built when the
 * companion object loads. It logs each interactor's name on submit, then runs run() and
 * onFinished() back to back on one worker thread.
 */
package com.tordevo.kawasaki.rideology.domain.executors.vehicle_information

import android.util.Log
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class VehicleInformationExecutor : AbstractExecutor {

    private val mThreadPool: ThreadPoolExecutor

    private constructor() {
        mThreadPool = ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_TIME,
            TIME_UNIT,
            WORK_QUEUE
        )
    }

    override fun execute(interactor: AbstractInteractor) {
        Log.i(TAG, "execute: ${interactor.className()}")
        // If run() throws, the exception is kept in the discarded Future and onFinished() does not
        // run.
        mThreadPool.submit {
            interactor.run()
            interactor.onFinished()
        }
    }

    companion object {
        private const val TAG = "VehicleInfoExecutor"
        private const val CORE_POOL_SIZE = 3
        private const val MAX_POOL_SIZE = 5
        private const val KEEP_ALIVE_TIME: Long = 120
        private val TIME_UNIT = TimeUnit.SECONDS
        private var WORK_QUEUE = LinkedBlockingQueue<Runnable>()
        /**
         * Declared last on purpose: the constructor reads TIME_UNIT and WORK_QUEUE, which must
         * already be initialized.
         */
        val instance: VehicleInformationExecutor =
            VehicleInformationExecutor()
    }
}
