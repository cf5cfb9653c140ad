/*
 * Runs interactors on a larger pool of 9 core threads, shared through one instance created when
 * the companion object loads. Each task calls run() and then onFinished() on the same worker
 * thread, after the interactor's name is logged.
 */
package com.tordevo.kawasaki.rideology.domain.executors.main

import android.util.Log
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MainExecutor : AbstractExecutor {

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
        mThreadPool.submit {
            interactor.run()
            interactor.onFinished()
        }
    }

    companion object {
        private const val TAG = "MainExecutor"
        private const val CORE_POOL_SIZE = 9
        private const val MAX_POOL_SIZE = 15
        private const val KEEP_ALIVE_TIME: Long = 120
        private val TIME_UNIT = TimeUnit.SECONDS
        /**
         * The queue has no capacity limit, so once all 9 core threads are busy, new tasks wait
         * here in order.
         */
        private var WORK_QUEUE = LinkedBlockingQueue<Runnable>()
        /**
         * Must stay after TIME_UNIT and WORK_QUEUE, since companion properties initialize in order
         * and the constructor reads them.
         */
        val instance: MainExecutor =
            MainExecutor()
    }
}
