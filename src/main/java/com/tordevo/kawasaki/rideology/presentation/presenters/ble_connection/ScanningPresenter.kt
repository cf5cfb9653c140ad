/*
 * Backs the scanning screen: it starts a BLE scan, fetches the connected device and the paired
 * device list, watches connection state and checks whether GPS is on. Each public method runs one
 * use case with a new inner observer. Each observer forwards its result to the attached view, if
 * there is one. Scan errors reach the view as text, while errors from the paired, connected-device
 * and state queries are only logged.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection

import android.content.Context
import android.location.LocationManager
import android.util.Log

import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetDeviceUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ObserveConnectionStateUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.PairedDevicesUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ScanningUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.Presenter

import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

class ScanningPresenter: Presenter<ScanningPresenter.View>() {

    companion object {
        private const val TAG = "ScanningPresenter"
    }

    private val connectionStateUseCase = ObserveConnectionStateUseCase()
    private val scanningUseCase = ScanningUseCase()
    private val currentDeviceUseCase = GetDeviceUseCase()
    private val pairDevicesUseCase = PairedDevicesUseCase()

    fun observeConnectionState(){
        Log.i(TAG, "observeConnectionState")
        // Stream observer: the view gets onStateChanged for each state until the stream completes
        // or fails.
        connectionStateUseCase.execute(ConnectionStateObserver(), null)
    }

    fun startScanning(){
        Log.i(TAG, "startScanning")
        // Devices reach the view one at a time as the scan emits them, not as a final list.
        scanningUseCase.execute(ScanningObserver(), null)
    }

    fun getConnectedDevices(){
        Log.i(TAG, "getConnectedDevices")
        currentDeviceUseCase.execute(ConnectedDeviceObserver(), null)
    }

    fun getPairDevices(){
        Log.i(TAG, "getPairDevices")
        // The whole list is delivered in a single onPairedDevicesFound call, and an empty list is
        // passed on as is.
        pairDevicesUseCase.execute(PairDevicesObserver(), null)
    }

    fun checkLocationEnabled() {
        // Uses the application instance from RideologyApp, so the check itself does not need a
        // view; only the callback below does.
        val locationManager = RideologyApp.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked. The view is asked to enable it when it is off, and
        // nothing is sent when it is on.
        val enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!enabled) {
            view?.onRequestEnableGPS()
        }
    }

    inner class ScanningObserver: DisposableObserver<BLEDevice>() {
        override fun onComplete() {
            Log.e(TAG, "Scanning completed.")
        }

        override fun onNext(t: BLEDevice) {
            Log.i(TAG, "Scanned Device: "+t.address+":"+t.name)
            view?.onDeviceFound(t)
        }

        override fun onError(e: Throwable) {
            // The throwable is turned into its toString text before it reaches the view.
            view?.onError(e.toString())
        }
    }

    inner class PairDevicesObserver : DisposableSingleObserver<List<BLEDevice>>(){
        override fun onSuccess(t: List<BLEDevice>) {
            Log.i(TAG, "PairDevicesObserver: onSuccess list = "+t)
            view?.onPairedDevicesFound(t)
        }

        override fun onError(e: Throwable) {
            // Failure only logs, so the view never receives a paired list for this request.
            Log.i(TAG, "PairDeviceObserver: onError")
        }

    }


    inner class ConnectedDeviceObserver: DisposableSingleObserver<BLEDevice>() {
        override fun onSuccess(t: BLEDevice) {
            Log.i(TAG, "Connected Device: "+t.address +" : "+t.name +" : "+ t.isConnected)
            view?.onConnectedDeviceFound(t)
        }

        override fun onError(e: Throwable) {
            // Failure only logs; onConnectedDeviceFound is not called.
            Log.i(TAG, "PairDeviceObserver: onError")
        }
    }

    inner class ConnectionStateObserver: DisposableObserver<BLEConnectionState>() {
        override fun onComplete() {
            Log.i(TAG, "onComplete")
        }

        override fun onNext(state: BLEConnectionState) {
            Log.i(TAG, "State changed: $state")
            view?.onStateChanged(state)
        }

        override fun onError(e: Throwable) {
            // Errors end the stream without telling the view, so no further onStateChanged calls
            // arrive.
            Log.i(TAG, "ConnectionStateObserver: ", e )
        }
    }


    interface View: Presenter.View{
        fun onDeviceFound(device: BLEDevice)
        fun onConnectedDeviceFound(device: BLEDevice)
        fun onPairedDevicesFound(devices: List<BLEDevice>)
        fun onStateChanged(state: BLEConnectionState)
        fun onError(error: String)
        fun onRequestEnableGPS()
    }

}
