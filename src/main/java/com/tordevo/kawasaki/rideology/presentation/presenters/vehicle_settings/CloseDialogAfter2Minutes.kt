package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings

import android.util.Log

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

/**
 * Flow for close settings dialog after 2 minutes waiting for cluster response
 *
 * */
internal fun closeDialogAfter2Minutes(): Flow<Int> = callbackFlow {
    // The first tick runs at once with time 0 and only increments it, so the single emission,
    // value 1, comes on the second tick 120 000 ms later.
    val timer = Timer()
    var time = 0
    timer.scheduleAtFixedRate(object : TimerTask() {
        override fun run() {
            try {
                if (time > 0) {
                    trySend(time)
                    channel.close()
                }
            } catch (e: Exception) {
                Log.i(
                    "VehicleSettingPresenter",
                    "Exception: ${e.message}"
                )
            }
            time++
        }
    }, 0, 120_000)

    // Stops the timer thread whether the collector cancels early or the close above ends the
    // flow.
    awaitClose { timer.cancel() }
}
