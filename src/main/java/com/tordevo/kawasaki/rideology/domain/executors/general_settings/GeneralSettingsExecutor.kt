/*
 * Runs interactors on a background thread pool with 3 core threads, which the whole app shares
 * through the single instance created when the companion object loads. Each submitted task logs
 * the interactor's name, then calls run() and then onFinished() on the same pool thread.
 */
package com.tordevo.kawasaki.rideology.domain.executors.general_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class GeneralSettingsExecutor : AbstractExecutor {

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
        // The Future returned by submit is dropped, so if run() throws, onFinished() is skipped
        // and the exception is never rethrown.
        mThreadPool.submit {
            interactor.run()
            interactor.onFinished()
        }
    }

    companion object {
        private const val TAG = "GeneralSettingsExecutor"
        private const val CORE_POOL_SIZE = 3
        private const val MAX_POOL_SIZE = 5
        private const val KEEP_ALIVE_TIME: Long = 120
        private val TIME_UNIT = TimeUnit.SECONDS
        private var WORK_QUEUE = LinkedBlockingQueue<Runnable>()
        /**
         * Must stay declared after TIME_UNIT and WORK_QUEUE, because companion properties
         * initialize top to bottom and the constructor reads them.
         */
        val instance: GeneralSettingsExecutor =
            GeneralSettingsExecutor()
    }
}
