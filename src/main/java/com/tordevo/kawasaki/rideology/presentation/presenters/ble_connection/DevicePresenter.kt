/*
 * Drives the device screen: connecting to a cluster by address, reporting the current device and
 * connection state, and renaming the cluster. Connection and device queries run through RxJava use
 * cases. Their inner observers forward results to the optional view, so results are dropped while
 * no view is attached. Renames go through ChangeClusterNameUseCase with this presenter as its
 * listener, and its callbacks post messages to mHandler. A rename with source 1 is the first step
 * of clearing the whitelist, and the clearing runs only after that rename reports completion.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.ble_connection

import android.os.Handler
import android.os.Message
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.domain.executors.main.MainExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ChangeClusterNameUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ChangeClusterNameUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ConnectUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetConnectionStateUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetDeviceUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ObserveConnectionStateUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.Presenter

import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

class DevicePresenter : Presenter<DevicePresenter.View>(), ChangeClusterNameUseCaseListener {

    companion object {
        private const val TAG = "DevicePresenter"
        /**
         * Message codes for mHandler; each code maps to exactly one view callback.
         */
        private const val WHAT_NO_CONNECTION = 1
        private const val WHAT_NAME_CHANGED = 2
    }

    private var connectUseCase = ConnectUseCase()
    private var currentDeviceUseCase = GetDeviceUseCase()
    private var  getConnectionStateUseCase = GetConnectionStateUseCase()
    private val observeConnectionState = ObserveConnectionStateUseCase()

    /**
     * Built with the callback-only constructor, so it is bound to the Looper of the thread that
     * creates the presenter. Listener callbacks that arrive on other threads therefore reach the
     * view on that thread. Returning false leaves unknown codes unhandled.
     */
    private val mHandler = Handler(Handler.Callback {msg ->
        when(msg.what) {
            WHAT_NO_CONNECTION -> {
                view?.onNoConnectionAvailable()
                return@Callback true
            }
            WHAT_NAME_CHANGED -> {
                // obj is set to the new name String by onClusterNameChangeCompleted; any other
                // type here would fail this cast.
                view?.onClusterNameChanged(msg.obj as String)
                return@Callback true
            }
        }
        return@Callback false
    })

    override fun onNoConnectionAvailableToChangeClusterName() {
        Log.i(TAG, "onNoConnectionAvailableToChangeClusterName")
        val message = Message()
        message.what = WHAT_NO_CONNECTION
        mHandler.sendMessage(message)
    }

    override fun onClusterNameChangeCompleted(newName: String, source: Int) {
        Log.i(TAG, "onClusterNameChangeCompleted")

        // source 1: rename before clearing the whitelist; source 2: rename shown in the view
        if (source == 1) {
            // The whitelist is cleared only after the rename has reported completion, which keeps
            // the rename-then-clear order started by deleteWhitelistCleanDevice.
            deleteWhitelist()
        } else if (source == 2) {
            // The name reaches onClusterNameChanged through the handler, while the stored name and
            // the updateBLEDevice call below run directly on the calling thread. Any source other
            // than 1 or 2 does nothing.
            val message = Message()
            message.what = WHAT_NAME_CHANGED
            message.obj = newName
            mHandler.sendMessage(message)
            // Stores the custom name under the address of the device currently held in BLEManager.
            BLEManager.updateCustomDeviceName(
                BLEManager.device.get()!!.address,
                newName
            )
            if (BLEManager.device.get() != null) {
                view?.updateBLEDevice(BLEManager.device.get()!!)
            }


        }
    }

    fun getCurrentDevice(){
        currentDeviceUseCase.execute(CurrentDeviceObserver(), null)
    }

    fun connect(address: String) {
        // Marks the attempt as user-initiated in BLEManager before the use case starts.
        BLEManager.clickConnectByUser = true
        connectUseCase.execute(ConnectObserver(), ConnectUseCase.Params.connect(address))
    }

    fun observeConnectionState() {
        // The one-shot query gives the view the present state right away. The stream then delivers
        // each later change, and both go through stateChanged.
        getConnectionStateUseCase.execute(GetConnectionStateObserver(), null)
        observeConnectionState.execute(ConnectionStateObserver(), null)
    }

    fun changeClusterName(newName: String, source: Int) {
        Log.i(TAG, "changeClusterName: newName= $newName")
        // A new use case is built for each call, with this presenter as the listener and
        // MainExecutor.instance as its executor.
        ChangeClusterNameUseCase(
            newName,
            source,
            this,
            MainExecutor.instance
        ).execute()
    }

    fun deleteWhitelistCleanDevice() {
        Log.i(TAG, "deleteWhitelistCleanDevice")
        // With no last paired model, nothing happens: there is no rename and no whitelist clear.
        val vehicleModel = VehicleModelDataSource.lastVehicleModelPaired
        if (vehicleModel != null) {
            val modelCommercialName = vehicleModel.commercialName
            Log.i(TAG, "Rename Cluster: $modelCommercialName")
            // Source 1 makes onClusterNameChangeCompleted follow this rename with deleteWhitelist,
            // so the cluster takes the model's commercial name before its whitelist is removed.
            changeClusterName(modelCommercialName!!, 1)
        }
    }

    private fun deleteWhitelist() {
        // Writes the delete-whitelist command before dropping the stored connected device.
        ControlPointCharacteristicsManager.writeDeleteWhiteList()
        BLEManager.clearConnectedDevice()
    }

    inner class ConnectObserver : DisposableSingleObserver<Boolean>() {
        /**
         * The success flag itself is not read. The view hears of success only when BLEManager's
         * state is CONNECTED at this moment, so a true result with any other state stays silent.
         */
        override fun onSuccess(success: Boolean) {
            Log.i(TAG, "ConnectObserver.onSuccess $success")
            val state = BLEManager.state.get()
            if (state != null) {
                if (state == BLEConnectionState.CONNECTED) {
                    view?.onConnectionSucceed()
                }
            }
        }

        override fun onError(e: Throwable) {
            // Connection failures are only logged; the view gets no callback.
            Log.e(TAG, "onError: ", e)
        }
    }

    inner class ConnectionStateObserver : DisposableObserver<BLEConnectionState>() {
        override fun onComplete() {
            Log.i(TAG, "ConnectionStateObserver onComplete")
        }

        override fun onNext(state: BLEConnectionState) {
            Log.i(TAG, "ConnectionStateObserver -> onNext : $state")
            view?.stateChanged(state)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }

    inner class CurrentDeviceObserver : DisposableSingleObserver<BLEDevice>() {
        override fun onSuccess(t: BLEDevice) {
            Log.i(TAG, "CurrentDeviceObserver.onSuccess "+t)
            view?.onCurrentDeviceFound(t)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }

    inner class GetConnectionStateObserver : DisposableSingleObserver<BLEConnectionState>() {
        override fun onSuccess(state: BLEConnectionState) {
            Log.i(TAG, "GetConnectionStateObserver -> onSuccess.onSuccess "+state)
            view?.stateChanged(state)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }



    interface View: Presenter.View{
        fun updateBLEDevice(deviceFound: BLEDevice?)
        fun onClusterNameChanged(name: String)
        fun onNoConnectionAvailable()
        fun onCurrentDeviceFound(deviceFound: BLEDevice)
        fun onConnectionSucceed()
        fun stateChanged(state: BLEConnectionState)
        fun updateDeviceModel(stringModel: String)
    }

}
