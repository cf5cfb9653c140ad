/*
 * Runs interactors on a pool of 9 core threads, calling run() and then onFinished() on one worker
 * thread after logging the interactor's name. A shared instance exists, but the constructor is
 * public.
 */
package com.tordevo.kawasaki.rideology.domain.executors.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class VehicleSettingsExecutor : AbstractExecutor {

    private val mThreadPool: ThreadPoolExecutor

    /**
     * Each new instance builds its own ThreadPoolExecutor, yet every such pool takes tasks from
     * the one companion WORK_QUEUE.
     */
    constructor() {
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
        private const val TAG = "VehicleSettingsExecutor"
        private const val CORE_POOL_SIZE = 9
        private const val MAX_POOL_SIZE = 15
        /**
         * Idle threads above the core count end after 360 seconds; core threads stay alive.
         */
        private const val KEEP_ALIVE_TIME: Long = 360
        private val TIME_UNIT = TimeUnit.SECONDS
        private var WORK_QUEUE = LinkedBlockingQueue<Runnable>()
        /**
         * Must follow TIME_UNIT and WORK_QUEUE, because the constructor reads them during
         * companion initialization.
         */
        val instance: VehicleSettingsExecutor =
            VehicleSettingsExecutor()
    }
}
