/*
 * Presenter for the settings screen that turns BLE connection changes into view callbacks. When
 * constructed, it subscribes to the state and device streams of BLEManager. Each emission becomes
 * a Handler message, and the Handler calls onConnectionStabilised or onConnectionLost on whichever
 * view is attached when the message is handled.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.settings

import android.os.Handler
import android.os.Message
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.Presenter

class NewSettingsPresenter: Presenter<NewSettingsPresenter.View>() {

    companion object {
        private const val TAG = "NewSettingsPresenter"
        private const val WHAT_CONNECTED = 1
        private const val WHAT_DISCONNECTED = 2
    }

    /**
     * A Handler built with only a callback binds to the looper of the constructing thread, so the
     * presenter must be created on a thread that has one. The callback returns true only for the
     * two known codes.
     */
    private val mHandler = Handler {
        var result = false
        when (it.what) {
            WHAT_CONNECTED -> {
                view?.onConnectionStabilised()
                result = true
            }
            WHAT_DISCONNECTED -> {
                view?.onConnectionLost()
                result = true
            }
        }
        result
    }

    init {
        Log.i(TAG, "init")
        subscribeToConnectionState()
    }

    interface View : Presenter.View {
        fun showDevice(device: BLEDevice)
        fun onConnectionStabilised()
        fun onConnectionLost()
    }

    private fun subscribeToConnectionState() {
        BLEManager.state.asObservable().subscribe {
            // Any state other than CONNECTED is reported to the view as a lost connection.
            if (it == BLEConnectionState.CONNECTED) {
                val message: Message = Message()
                message.what = WHAT_CONNECTED
                mHandler.sendMessage(message)
            } else {
                val message: Message = Message()
                message.what = WHAT_DISCONNECTED
                mHandler.sendMessage(message)
            }
        }

        // Every device emission is reported as a connection, independently of the state stream.
        BLEManager.device.asObservable().subscribe {
            val message: Message = Message()
            message.what = WHAT_CONNECTED
            mHandler.sendMessage(message)
        }
    }
}
