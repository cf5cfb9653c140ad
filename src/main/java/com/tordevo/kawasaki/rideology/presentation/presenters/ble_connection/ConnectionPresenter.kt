/*
 * Picks which connection screen the host shows and passes that choice to a
 * ConnectionPresenterListener. On each resume it asks GetConnectionStateUseCase once for the
 * current link state. Without waiting for that answer, it sends the listener to the scanning
 * screen. A CONNECTED answer, arriving later through the inner observer, sends it there again. The
 * other lifecycle callbacks only log. setListener must be called before resume for any screen
 * change to reach the host.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetConnectionStateUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

import io.reactivex.observers.DisposableSingleObserver

class ConnectionPresenter : AbstractPresenter() {

    companion object {
        private const val TAG = "BLEConnectionPresenter"
    }


    /**
     * Null until setListener is called; while it is null, every show method does nothing.
     */
    private var mListener: ConnectionPresenterListener? = null
    private var mFirstLaunch = true
    private val getConnectionStateUseCase = GetConnectionStateUseCase()

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }


    override fun onResume() {
        Log.i(TAG, "onResume")
        // Runs asynchronously with a new observer on each resume. Its result arrives after
        // determineInitialScreen below has already run.
        getConnectionStateUseCase.execute(GetConnectionStateObserver(), null)
        determineInitialScreen()

    }

    override fun onPause() {
        Log.i(TAG, "onPause")
    }

    override fun onStop() {
        Log.i(TAG, "onStop")
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
    }

    fun setListener(listener: ConnectionPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }

    /**
     * Navigation is unblocked first, then the scanning screen is requested.
     */
    fun showScanningScreen() {
        Log.i(TAG, "showScanningScreen")
        if (mListener != null) {
            mListener!!.onUnblockNavigation()
            mListener!!.onShowScanningScreen()
        }
    }

    fun showConnectionScreen(device: BLEDevice) {
        Log.i(TAG, "showConnectionScreen")
        if (mListener != null) {
            mListener!!.onShowConnectionScreen(device)
        }
    }

    private fun determineInitialScreen() {
        Log.i(TAG, "determineInitialScreen")
        showScanningScreen()
    }



    inner class GetConnectionStateObserver : DisposableSingleObserver<BLEConnectionState>() {
        override fun onSuccess(state: BLEConnectionState) {
            Log.e(TAG, state.toString())
            // Only CONNECTED causes a screen change; any other state is just logged.
            if (state  == BLEConnectionState.CONNECTED) {
                Log.i(TAG, "GetConnectionStateObserver: CONNECTED")
                showScanningScreen()
            } else {
                Log.i(TAG, "GetConnectionStateObserver: NOT-CONNECTED")
            }
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }
}
