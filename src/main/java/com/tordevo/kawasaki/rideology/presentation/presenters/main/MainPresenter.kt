/*
 * Runs the main screen's Bluetooth startup, screen choice and vehicle-settings sync, passing
 * results to a MainPresenterListener. onCreate checks the adapter, starts a scan and subscribes to
 * connection state; if the adapter is on, setup runs, then the device is fetched, then a
 * connection is made. Each CONNECTED event asks the vehicle for its model, and a valid model
 * starts a chain that reads a per-model "settings updated" flag, checks for a settings file,
 * stores defaults or requests settings over BLE, and finally sets the flag. determineInitialScreen
 * runs on first launch and after every connection-state change, with two boolean fields keeping
 * some navigation to one time only.
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.main

import android.os.Bundle
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings.VehicleSettingsRepository
import com.tordevo.kawasaki.rideology.domain.executors.main.MainExecutor
import com.tordevo.kawasaki.rideology.domain.executors.vehicle_information.VehicleInformationExecutor
import com.tordevo.kawasaki.rideology.domain.executors.vehicle_settings.VehicleSettingsExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.AdapterDisableUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ConnectUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetDeviceUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetVehicleModelPduUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetVehicleModelPduUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ObserveConnectionStateUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.SetupUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoClusterUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoClusterUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.CreateDefaultVehicleSettingsUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.CreateDefaultVehicleSettingsUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.ExistVehicleSettingsFileUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.ExistVehicleSettingsFileUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetSettingsUpdatedForModelSharedPrefUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetSettingsUpdatedForModelSharedPrefUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetVehicleSettingsBleUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.GetVehicleSettingsBleUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.MainManagerListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.SetSettingsUpdatedForModelSharedPrefUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.SetSettingsUpdatedForModelSharedPrefUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.UpdateVehicleSettingsDBUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.UpdateVehicleSettingsDBUseCaseListener
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter
import com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings.VehicleSettingsPresenter

import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

/**
 * Implements every use-case listener itself, so each use case built with `this` reports back into
 * this same instance, and the callbacks below chain the next step of the flow.
 */
class MainPresenter : AbstractPresenter(),
    GetVehicleModelPduUseCaseListener,
    GetVehicleInfoClusterUseCaseListener,
    GetVehicleSettingsBleUseCaseListener,
    ExistVehicleSettingsFileUseCaseListener,
    UpdateVehicleSettingsDBUseCaseListener,
    CreateDefaultVehicleSettingsUseCaseListener,
    SetSettingsUpdatedForModelSharedPrefUseCaseListener,
    GetSettingsUpdatedForModelSharedPrefUseCaseListener,
    MainManagerListener {

    companion object {
        private val TAG: String = MainPresenter::class.java.simpleName
    }

    /**
     * Most uses go through ?. so UI calls made before setListener are silently dropped;
     * AdapterUseCaseObserver uses !! instead, so setListener must run before the adapter check
     * reports a disabled adapter or that callback throws.
     */
    private var mListener: MainPresenterListener? = null
    /**
     * Limits determineInitialScreen from onCreate to the first onCreate of this presenter
     * instance; later calls come only from connection-state changes.
     */
    private var mFirstLaunch = true
    /**
     * Makes the CONNECTED branch of determineInitialScreen notify the listener only once; it is
     * never set back to true in this class, so later reconnections do not navigate again.
     */
    private var mFirstConnection = true

    // USE CASES
    private val adapterUseCase = AdapterDisableUseCase()
    private val setupUseCase = SetupUseCase()
    private val connectUseCase = ConnectUseCase()
    private val connectionStateUseCase = ObserveConnectionStateUseCase()
    private val deviceUseCase = GetDeviceUseCase()
    /**
     * One instance is kept and executed again on every CONNECTED event; its result arrives in
     * onVehicleModelReceived or onVehicleModelNotReceived.
     */
    val interactorVehicleModel = GetVehicleModelPduUseCase(this, MainExecutor.instance)

    /**
     * The adapter check, scan and state subscription are started on every onCreate, so a second
     * onCreate adds another connection-state observer alongside the first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")

        // Ask if BLE is enabled
        adapterUseCase.execute(AdapterUseCaseObserver(), null)

        // Start scan for devices
        BLEManagerDataRepository.startScanning(5)

        // Observer connection state
        connectionStateUseCase.execute(ConnectionStateObserver(), null)

        // The flag is cleared after the call, so only the first onCreate picks a screen before any
        // connection state arrives.
        if (mFirstLaunch) {
            determineInitialScreen()
            mFirstLaunch = false
        }

        // Registers this instance in a static field so VehicleSettingsPresenter can call
        // onChangeToTuningPage; each onCreate replaces whatever instance was stored before.
        VehicleSettingsPresenter.mainListener = this
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        Log.i(TAG, "Conection state: ${BLEManager.state.get()}")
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

    // MainManagerListener's methods
    override fun onChangeToTuningPage(){
        Log.i(TAG, "onChangeToTuningPage")
        // Switches to the tuning screen through the same listener call the UI uses directly.
        setTunningSelected()
    }

    // GetVehicleModelPduUseCaseListener's methods
    override fun onVehicleModelNotReceived() {
        Log.i(TAG, "onVehicleModelNotReceived")
    }

    override fun onVehicleModelReceived(model: VehicleModel) {
        Log.i(TAG, "onVehicleModelReceived: model= ${model.commercialName}")
        // 0xFF marks "no model", the same value determineInitialScreen uses as its default model
        // and preference fallback, so nothing further is requested for it.
        if(model.modelID != 0xFF) {
            // Valid model, continue the process
            val getVehicleInformationClusterUseCase = GetVehicleInfoClusterUseCase(model, this, VehicleInformationExecutor.instance)
            getVehicleInformationClusterUseCase.execute()

            // Starts the settings sync chain; the stored flag comes back in
            // onGetSettingsUpdatedSuccess.
            reqestSettingsUpdateSharedPreferencesFor(model)
        }
        else{
            // Invalid model
            Log.e(TAG, "onVehicleModelReceived: Invalid model ID")
        }
    }

    // GetVehicleInfoClusterUseCaseListener's methods
    override fun onVehicleInfoFoundFromCluster(information: VehicleInformationInterface) {
        Log.i(TAG, "onVehicleInfoFoundFromCluster")
    }

    override fun onVehicleInfoNotFoundFromCluster() {
        Log.i(TAG, "onVehicleInfoNotFoundFromCluster")
    }

    // GetVehicleSettingsBleUseCaseListener's methods
    override fun onVehicleSettingsNotReceived() {
        Log.i(TAG, "onVehicleSettingsNotReceived")
    }

    override fun onVehicleSettingsReceived(settings: VehicleSettingsInterface, model: VehicleModel){
        Log.i(TAG, "onVehicleSettingsReceived")
    }

    override fun onNoConnectionAvailableForRequest() {
        Log.i(TAG, "onNoConnectionAvailableForRequest")
    }

    override fun onVehicleSettingsStored(fileId: Int, model: VehicleModel) {
        Log.i(TAG, "onVehicleSettingsStored")
        // Setting the flag to true means a later onGetSettingsUpdatedSuccess for this model gets
        // true and skips the file check, so settings are not fetched again for it.
        setSettingsUpdateSharedPreferencesFor(model)
        // Publishes to the repository's shared flag that settings have been stored.
        VehicleSettingsRepository.rxVehicleSettingsStored.set(true)
    }

    override fun onStopYourBikeToSendVehicleSettings() {
        Log.i(TAG, "onStopYourBikeToSendVehicleSettings")
    }

    // ExistVehicleSettingsFileUseCaseListener' methods
    override fun onVehicleSettingsFileFound(model: VehicleModel, vs: VehicleSettingsInterface) {
        Log.i(TAG, "onVehicleSettingsFileFound for model: ${model.modelID}")

        // Request the settings from the vehicle
        requestVehicleSettings()
    }

    override fun onVehicleSettingsFileNotFound(model: VehicleModel) {
        Log.i(TAG, "onVehicleSettingsFileNotFound for model: ${model.modelID}")
        // No settings file for this model yet: store default vehicle settings
        val settings = VehicleSettings()
        // Stores a fresh VehicleSettings for the model through the database use case, with results
        // going to this presenter's UpdateVehicleSettingsDBUseCaseListener callbacks.
        val updateDbVSUC = UpdateVehicleSettingsDBUseCase(settings, model,this, MainExecutor.instance)
        updateDbVSUC.execute()
    }

    // CreateDefaultVehicleSettingsUseCaseListener' methods
    override fun onDefaultVehicleSettingsFileCreated() {
        Log.i(TAG, "onInitialDefaultVehicleSettingsFileCreated")

        // Request the settings from the vehicle
        requestVehicleSettings()
    }

    override fun onDefaultVehicleSettingsUpdated(settings: VehicleSettingsInterface) {
        Log.i(TAG, "onDefaultVehicleSettingsUpdated")
    }

    /**
     * Builds a new use case on each call and runs it on the settings executor; results come back
     * in onVehicleSettingsReceived, onVehicleSettingsNotReceived,
     * onNoConnectionAvailableForRequest, onVehicleSettingsStored or
     * onStopYourBikeToSendVehicleSettings.
     */
    private fun requestVehicleSettings(){
        Log.i(TAG, "requestVehicleSettings")

        val getVehicleSettingsBleUseCase = GetVehicleSettingsBleUseCase(this, VehicleSettingsExecutor.instance)
        Log.i(TAG, "interactorSettings.GetVehicleSettingsBleUseCase")
        getVehicleSettingsBleUseCase.execute()
    }

    override fun onInitialDefaultVehicleSettingsCreationSuccess() {
        Log.i(TAG, "onInitialDefaultVehicleSettingsCreationSuccess")
    }

    override fun onInitialDefaultVehicleSettingsCreationFails() {
        Log.i(TAG, "onInitialDefaultVehicleSettingsCreationFails")
    }

    // SetSettingsUpdatedForModelSharedPrefUseCaseListener' methods
    override fun onSettingsUpdateForModelSuccess() {
        Log.i(TAG, "onSettingsUpdateForModelSuccess")
    }

    override fun onSettingsUpdateForModelFailed() {
        Log.i(TAG, "onSettingsUpdateForModelFailed")
    }

    // GetSettingsUpdatedForModelSharedPrefUseCaseListener's methods
    override fun onGetSettingsUpdatedSuccess(settingsUpdated: Boolean, model: VehicleModel) {
        // Model ID 0 stops the chain here even though determineInitialScreen treats 0 as a known
        // model. For example, model 3 with the flag false goes on to the file check, while model 3
        // with the flag true does nothing.
        if(model.modelID != 0){
            if(!settingsUpdated){
                // The settings are not marked as updated for this model
                val existSettingsFileUseCase = ExistVehicleSettingsFileUseCase(model, 0, VehicleSettings(), this, MainExecutor.instance)
                existSettingsFileUseCase.execute()
            }
        }
    }

    /**
     * Must be set before onCreate for the first-launch screen choice to reach the UI, because
     * calls made while this is null are dropped.
     */
    fun setListener(listener: MainPresenterListener) {
        Log.i(TAG, "setListener")
        mListener = listener
    }

    fun setVehicleInfo() {
        Log.i(TAG, "setVehicleInfoSelected")
        mListener?.onShowVehicleInfo()
    }

    fun setTunningSelected() {
        Log.i(TAG, "setSettingsSelected")
        mListener?.onShowTuning()
    }

    fun setSettingsSelected() {
        Log.i(TAG, "setSettingsSelected")
        mListener?.onShowSettings()
    }

    /**
     * The Single emits true when the adapter is disabled. In that case the UI is asked to enable
     * it; otherwise setup begins, and this class reaches setupBLE only from that branch.
     */
    inner class AdapterUseCaseObserver : DisposableSingleObserver<Boolean>() {
        override fun onSuccess(disabled: Boolean) {
            Log.i("AdapterUseCaseObserver", "onSuccess")
            if (disabled) {
                mListener!!.requestEnableBLE()
            } else {
                setupBLE()
            }
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }

    /**
     * Device lookup starts only after setup completes, so the BLE manager is set up before it is
     * queried.
     */
    inner class SetupUseCaseObserver : DisposableCompletableObserver() {
        override fun onComplete() {
            deviceUseCase.execute(DeviceObserver(), null)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "SetupUseCaseObserver onError: ", e)
        }
    }

    /**
     * Each emitted state is logged, and CONNECTED also triggers the model request; every state,
     * handled or not, then re-runs determineInitialScreen.
     */
    inner class ConnectionStateObserver : DisposableObserver<BLEConnectionState>() {
        override fun onNext(state: BLEConnectionState) {
            Log.i(TAG, "onStateChange: $state")

            // Process connection state
            when (state) {
                BLEConnectionState.CONNECTED -> {
                    // Runs on every CONNECTED emission, so each reconnect re-reads the model and
                    // restarts the settings chain in onVehicleModelReceived.
                    interactorVehicleModel.execute() // Get model from vehicle

                    // Write Phone name data
                    ControlPointCharacteristicsManager.writePhoneName()
                }
                BLEConnectionState.DISCONNECTED ->{
                }
                BLEConnectionState.DISCONNECTING -> {

                }
                else -> {
                }
            }
            // Called for every state after the when, so, for example, a DISCONNECTED event with no
            // stored model ID again shows vehicle information and runs the default-settings use
            // case.
            determineInitialScreen()    // Execute after state change
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }

        override fun onComplete() {}
    }

    /**
     * An empty address means no device was found, so no connection attempt is made and the flow
     * stops here.
     */
    inner class DeviceObserver : DisposableSingleObserver<BLEDevice>() {
        override fun onSuccess(device: BLEDevice) {
            Log.i(TAG, "DeviceObserver: onSuccess")
            if (device.address.isNotEmpty()) {
                connectUseCase.execute(ConnectObserver(), null)
            }
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "DeviceObserver onError: ", e)
        }
    }

    /**
     * The Boolean result is ignored; connection progress is seen only through
     * ConnectionStateObserver.
     */
    inner class ConnectObserver : DisposableSingleObserver<Boolean>() {
        override fun onSuccess(success: Boolean) {

        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "onError: ", e)
        }
    }

    /**
     * Public entry point that starts the setup → device → connect chain through
     * SetupUseCaseObserver.
     */
    fun setupBLE() {
        // Initialize ble manager after the adapter is on
        setupUseCase.execute(SetupUseCaseObserver())
    }

    // -------------------------------------------------------------------
    // Determines initial screen of the application
    // -------------------------------------------------------------------
    private fun determineInitialScreen() {
        // Starts as the 0xFF "no model" value and stays that way unless a paired model is
        // recorded, in which case it falls to the else branches below.
        var model = VehicleModel(0xFF)
        // Last vehicle model ID from the SharedPreferences and current connection state
        val idLastConnectedModel:Int  = SharedPreferencesManager.get("VehicleModelDataSource", 0xFF) as Int
        val connectionState = BLEManagerDataRepository.connectionState
        // Use the last paired model if available
        if(VehicleModelDataSource.lastVehicleModelPaired != null){
            model = VehicleModelDataSource.lastVehicleModelPaired!!
        }

        Log.e(TAG, "determineInitialScreen idLastConnectedModel= $idLastConnectedModel connectionState= $connectionState")

        // Connection state is connected
        if(connectionState == BLEConnectionState.CONNECTED) {
            // IDs 0–8 and 10–22 count as known models; 9, 0xFF and any other value take the else
            // branch.
            when (model.modelID) {
                0,
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                10,
                11,
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                19,
                20,
                21,
                22 -> {
                    // Reached only for a known model ID while CONNECTED.
                    Log.e(TAG, "CONNECTED - YES MODEL " + model.commercialName)
                    // CONNECTED TO A KAWASAKI MOTORCYCLE
                    if (mFirstConnection) {
                        // If app launches and you are connected to a kawasaki vehicle it must show vehicle information
                        mFirstConnection = false
                        // Unlike the unknown-model branch, this one also unblocks navigation.
                        mListener?.onShowVehicleInfo()
                        mListener?.onUnblockNavigation()
                        mListener?.onSelectVehicleInformation()
                    }
                }
                else -> {
                    // CONNECTED TO A NON-KAWASAKI MOTORCYCLE
                    Log.e(TAG, "CONNECTED - NO MODEL")

                    // The same one-time guard applies, but navigation is not unblocked here, so an
                    // unknown model gets vehicle information without the unblock call.
                    if (mFirstConnection) {
                        mFirstConnection = false
                        mListener?.onShowVehicleInfo()
                        mListener?.onSelectVehicleInformation()
                    }
                }
            }
        }
        // Disconnected and no last connected model stored
        else if(connectionState == BLEConnectionState.DISCONNECTED && idLastConnectedModel == 0xFF) {
            // Create default Vehicle Settings file if needed
            createDefaultVehicleSettingsIfNeeded(model)

            // Unlike the CONNECTED branch there is no one-time guard, so every call that lands
            // here notifies the listener again.
            when (model.modelID) {
                0,
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                10,
                11,
                12,
                13,
                14,
                15,
                16,
                17,
                18,
                19,
                20,
                21,
                22 -> {
                    Log.i(TAG, "DISCONNECTED - YES MODEL: " + model.commercialName)
                    mListener?.onShowVehicleInfo()
                    mListener?.onUnblockNavigation()
                    mListener?.onSelectVehicleInformation()
                }
                else -> {
                    Log.i(TAG, "DISCONNECTED - NO MODEL")
                    mListener?.onShowVehicleInfo()
                    mListener?.onSelectVehicleInformation()
                }
            }
        }
    }

    /**
     * Always executes the use case, and whether a file is actually created is decided inside it;
     * the result comes back in onDefaultVehicleSettingsFileCreated or the creation success and
     * failure callbacks.
     */
    private fun createDefaultVehicleSettingsIfNeeded(model: VehicleModel) {
        val settings = VehicleSettings()
        val createDefaultVehicleSettingsUseCase = CreateDefaultVehicleSettingsUseCase(model, 1, settings, this, VehicleSettingsExecutor.instance)
        createDefaultVehicleSettingsUseCase.execute()
    }

    /**
     * Reads the per-model flag on the settings executor; the answer drives
     * onGetSettingsUpdatedSuccess.
     */
    fun reqestSettingsUpdateSharedPreferencesFor(model: VehicleModel){
        Log.i(TAG, "reqestSettingsUpdateSharedPreferencesFor: model= ${model.commercialName}")
        val getSettingsUpdatedForModelSharedPrefUseCase = GetSettingsUpdatedForModelSharedPrefUseCase(model, this, VehicleSettingsExecutor.instance)
        getSettingsUpdatedForModelSharedPrefUseCase.execute()
    }

    /**
     * Always writes true for the model; nothing in this class writes false.
     */
    fun setSettingsUpdateSharedPreferencesFor(model: VehicleModel){
        Log.i(TAG, "setSettingsUpdateSharedPreferencesFor: model= ${model.commercialName}")
        val setSettingsUpdatedForModelSharedPrefUseCase = SetSettingsUpdatedForModelSharedPrefUseCase(true, model, this, VehicleSettingsExecutor.instance)
        setSettingsUpdatedForModelSharedPrefUseCase.execute()
    }
}
