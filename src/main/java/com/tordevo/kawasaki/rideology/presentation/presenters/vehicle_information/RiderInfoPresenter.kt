/*
 * Gathers the rider-facing vehicle data (model, information values, service indicator, battery
 * status, units and formats) and passes it to a RiderInfoPresenterListener. update() starts a
 * database lookup of the vehicle model, and onVehicleModelFound fans out into the information,
 * settings, service-indicator and status use cases. When the bike is connected, it also sends
 * cluster requests whose replies come back through repository streams subscribed in init. Each
 * result, whether from a use case or a stream, is wrapped in a Message and posted to mHandler,
 * which makes the matching listener call. Connection-state changes, the first onResume, manual
 * refresh and an optional one-minute timer all re-enter update() or getDataFromCluster().
 */
package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_information

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log

import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.ControlPointCharacteristicsManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatusInterface
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.ServiceIndicatorInterface
import com.tordevo.kawasaki.rideology.data.entities.vehicle_information.VehicleInformationInterface
import com.tordevo.kawasaki.rideology.data.repositories.ble_connection.BLEManagerDataRepository
import com.tordevo.kawasaki.rideology.data.repositories.general_settings.GeneralSettingsRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.ServiceIndicatorRepository
import com.tordevo.kawasaki.rideology.data.repositories.vehicle_information.VehicleInformationRepository
import com.tordevo.kawasaki.rideology.domain.executors.vehicle_information.VehicleInformationExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetDeviceUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetVehicleModelPduUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.ObserveConnectionStateUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsBleUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsBleUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsDbUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.general_settings.GetGeneralSettingsDbUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetServiceIndicatorUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetServiceIndicatorUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoClusterUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoClusterUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoDataBaseUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoDataBaseUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoManualRefreshStatusUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInfoManualRefreshStatusUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInformationOrderUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleInformationOrderUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleModelDataBaseUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleModelDataBaseUseCaseListener
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleStatusBatteryUseCase
import com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information.GetVehicleStatusBatteryUseCaseListener
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.presentation.presenters.AbstractPresenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.observers.DisposableSingleObserver

import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Implements every use-case listener it hands itself to, so all asynchronous replies come back
 * into this one object and leave through mHandler.
 */
class RiderInfoPresenter(listener: RiderInfoPresenterListener) : AbstractPresenter(),
        GetVehicleInfoDataBaseUseCaseListener, GetVehicleModelPduUseCaseListener,
        GetVehicleModelDataBaseUseCaseListener, GetServiceIndicatorUseCaseListener,
        GetVehicleInformationOrderUseCaseListener, GetVehicleInfoClusterUseCaseListener,
        GetGeneralSettingsDbUseCaseListener, GetVehicleInfoManualRefreshStatusUseCaseListener,
        GetGeneralSettingsBleUseCaseListener,
        GetVehicleStatusBatteryUseCaseListener {

    companion object {
        private const val TAG = "RiderInfoPresenter"
        /**
         * Period of the cluster polling ticks in initVehicleInfoUpdateTimer: 1000 * 60 = 60000 ms.
         */
        private const val TIME_TO_REQUEST_VEHICLE_IFO: Long = 1000 * 60 // 1 minute;
        /**
         * Message codes read by mHandler's when block; each code selects one listener call, so a
         * new code needs both a constant here and a branch there.
         */
        private const val WHAT_UPDATE_INFORMATION = 1
        private const val WHAT_UPDATE_SERVICE_IND = 2
        private const val WHAT_UPDATE_MODEL = 3
        private const val WHAT_UPDATE_INFO_ORDER = 4
        private const val WHAT_NOT_FOUND_INFORMATION = 5
        private const val WHAT_NOT_FOUND_SERVICE_IND = 6
        private const val WHAT_NOT_FOUND_VEHICLE_MOD = 7
        private const val WHAT_TIMEOUT_MESSAGE = 8
        private const val WHAT_DISCONNECTION = 9
        private const val WHAT_UPDATE_UNITS_AND_FORMAT=11
        private const val WHAT_MANUAL_REFRESH_NOT_ALLOWED = 12
        private const val WHAT_MANUAL_NOT_ENABLE = 13
        private const val WHAT_SHOW_DUMMY_VALUES = 14
        private const val WHAT_UPDATE_STATUS = 15
        private const val WHAT_REQUEST_ENABLE_GPS = 16

        /**
         * Constants used for requesting vehicle information
         */
        private const val INITIAL_TIME = 0
        /**
         * A delay of 0 makes the first timer tick fire at once, so polling starts with an
         * immediate cluster request rather than one minute later.
         */
        private const val DELAY_TIME: Long = 0
        /**
         * The tick counter starts at INITIAL_TIME and grows by this step on each tick; the
         * collector in initVehicleInfoUpdateTimer ignores the value and only uses the tick as a
         * trigger.
         */
        private const val INCREMENT_TIME = 1

    }

    /**
     * mHandler reads this field when a message is handled, not when it is sent, so after
     * setListener the new listener also receives messages that were already queued.
     */
    private var mListener: RiderInfoPresenterListener = listener
    /**
     * Assigned in init before the connection observer starts, because update() uses it.
     */
    private lateinit var currentDevice: GetDeviceUseCase
    /**
     * Started once in init with a ConnectionStateObserver; every emitted state is routed to
     * setConnection.
     */
    private val connectionStateUseCase: ObserveConnectionStateUseCase
    /**
     * Stores each general settings reply (as to the request getDataFromCluster writes) and calls
     * back onGeneralSettingsReceivedAndStored.
     */
    private val generalSettingsBleUseCase = GetGeneralSettingsBleUseCase(this, VehicleInformationExecutor.instance)
    /**
     * Set to true only in the CONNECTED branch of setConnection; connection checks elsewhere read
     * BLEManagerDataRepository.connectionState instead.
     */
    private var mIsConnected = false
    /**
     * Flag indicating the first on resume.
     */
    private var mFirstLaunch = true
    /**
     * Assigned by initVehicleInfoUpdateTimer and cancelled by stopVehicleInfoUpdateTimer, so stop
     * must follow a start. Calling stop first throws UninitializedPropertyAccessException. A
     * second start replaces the reference, so only the latest job can be cancelled.
     */
    private lateinit var job: Job
    /**
     * Holds the four repository subscriptions made in init; onDestroy disposes them all together.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Handler
     */

    private val mHandler = Handler { msg ->
        when (msg.what) {
            WHAT_UPDATE_INFORMATION -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_INFORMATION")
                val vhi = msg.obj as VehicleInformationInterface
                mListener.onUpdateVehicleInformation(vhi)
            }
            WHAT_UPDATE_SERVICE_IND -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_SERVICE_IND")
                val si = msg.obj as ServiceIndicatorInterface
                mListener.onUpdateServiceIndicator(si)
            }
            WHAT_UPDATE_MODEL -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_MODEL")
                val vm = msg.obj as VehicleModel
                mListener.onUpdateVehicleModel(vm)
            }
            WHAT_UPDATE_INFO_ORDER -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_INFO_ORDER")
                // The cast is unchecked because of type erasure; only
                // onVehicleInformationFeatureOrderFoundFor posts this code, with the order map as
                // obj.
                val map = msg.obj as HashMap<Int, Int>
                mListener.onUpdateVehicleInformationFeaturesOrder(map)
            }
            WHAT_NOT_FOUND_INFORMATION -> {
                Log.i(TAG, "Handler: WHAT_NOT_FOUND_INFORMATION")
                mListener.onVehicleInformationNotFound()
            }
            WHAT_NOT_FOUND_SERVICE_IND -> {
                Log.i(TAG, "Handler: WHAT_NOT_FOUND_SERVICE_IND")
                mListener.onServiceIndicatorNotFound()
            }
            WHAT_NOT_FOUND_VEHICLE_MOD -> {
                Log.i(TAG, "Handler: WHAT_NOT_FOUND_VEHICLE_MOD")
                mListener.onVehicleModelNotFound()
            }
            WHAT_TIMEOUT_MESSAGE -> {
                Log.i(TAG, "Handler: WHAT_TIMEOUT_MESSAGE")
            }
            WHAT_DISCONNECTION -> {
                Log.i(TAG, "Handler: WHAT_DISCONNECTION")
                mListener.onDisconnectionEvent()
            }
            WHAT_UPDATE_UNITS_AND_FORMAT -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_UNITS_AND_FORMAT")
                // Unpacks the four integers that onGeneralSettingsFound packed: distance/speed
                // unit in arg1, mileage unit in arg2, date format boxed in obj, and clock format
                // in sendingUid.
                mListener.onUpdateUnitsAndFormat(msg.arg1, msg.arg2, msg.obj as Int, msg.sendingUid)
            }
            WHAT_MANUAL_REFRESH_NOT_ALLOWED -> {
                Log.i(TAG, "Handler: WHAT_MANUAL_REFRESH_NOT_ALLOWED")
                mListener.onManualRefreshNotAllowed()
            }
            WHAT_MANUAL_NOT_ENABLE -> {
                Log.i(TAG, "Handler: WHAT_MANUAL_NOT_ENABLE")
                mListener.onManualRefreshNotEnable()
            }
            WHAT_SHOW_DUMMY_VALUES -> {
                Log.i(TAG, "Handler: WHAT_SHOW_DUMMY_VALUES")
                mListener.onShowDummyValues()
            }
            WHAT_UPDATE_STATUS -> {
                Log.i(TAG, "Handler: WHAT_UPDATE_STATUS")
                val vst = msg.obj as VehicleStatusInterface
                mListener.onUpdateVehicleStatus(vst)
            }
            WHAT_REQUEST_ENABLE_GPS -> {
                Log.i(TAG, "Handler: WHAT_REQUEST_ENABLE_GPS")
                mListener.onRequestEnableGPS()
            }
        }
        // Returning false tells Handler that the callback did not consume the message, so
        // Handler.handleMessage also runs; that is a no-op on a plain Handler.
        false
    }

    /**
     * Starts as the placeholder assigned in init and is replaced in onVehicleModelFound. The
     * timer, setConnection logging and onGeneralSettingsReceivedAndStored read whatever model is
     * current at that moment.
     */
    lateinit var model: VehicleModel

    /**
     * The connection observer is started last. Any state it delivers runs setConnection, which
     * logs model.modelID and calls update() through currentDevice, so both must already be
     * assigned.
     */
    init {
        // 255 marks an unknown vehicle model
        model = VehicleModel(255)
        currentDevice = GetDeviceUseCase()
        connectionStateUseCase = ObserveConnectionStateUseCase()
        subscribeServiceIndicator()
        subscribeVehicleInformation()
        subscribeGeneralSettings()
        subscribeVehicleStatus()
        connectionStateUseCase.execute(ConnectionStateObserver(), null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate")
        // Reads the state BLEManager already holds, so a connection made before this screen
        // existed still triggers update(). When nothing is held yet, the first load waits for
        // onResume or the connection observer.
        val state = BLEManager.state.get()
        if (null != state) {
            Log.i(TAG, "get connection state: $state")
            setConnection(state)
        }
    }

    override fun onStart() {
        Log.i(TAG, "onStart")
    }

    override fun onResume() {
        Log.i(TAG, "onResume")
        // Only the first resume triggers update(). Later resumes depend on the stream
        // subscriptions, connection changes or a manual refresh for new data.
        if (mFirstLaunch) {
            mFirstLaunch = false
            update()
        }
    }

    override fun onPause() {
        Log.i(TAG, "onPause")
    }

    override fun onStop() {
        Log.i(TAG, "onStop")
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        // Stops the repository streams from calling back into this presenter. The polling job is
        // separate and needs stopVehicleInfoUpdateTimer.
        subscriptions.dispose()
    }

    /**
     * Vehicle Information callback
     */

    override fun onVehicleInfoFound(information: VehicleInformationInterface) {
        // Reached both from the database use case and from the two vehicle-information streams, so
        // stored values and live cluster values share one path to the listener.
        Log.i(TAG, "onVehicleInfoFound")
        val message = Message()
        message.what = WHAT_UPDATE_INFORMATION
        message.obj = information
        mHandler.sendMessage(message)
    }

    override fun onVehicleInfoNotFound() {
        Log.i(TAG, "onVehicleInfoNotFound")
        // Records a last-connection date against VehicleModel(0), then queues two messages.
        // Because mHandler handles them in order, the listener gets onVehicleInformationNotFound
        // before onShowDummyValues.
        VehicleModelDataSource.setLastConnectionDateFor(VehicleModel(0))
        mHandler.sendEmptyMessage(WHAT_NOT_FOUND_INFORMATION)
        mHandler.sendEmptyMessage(WHAT_SHOW_DUMMY_VALUES)
    }

    override fun onVehicleInfoFoundFromCluster(information: VehicleInformationInterface) {
        Log.i(TAG, "onVehicleInfoFoundFromCluster")
    }

    override fun onVehicleInfoNotFoundFromCluster() {
        Log.e(TAG, "onVehicleInfoNotFoundFromCluster")
    }

    override fun onVehicleModelNotReceived() {
        Log.i(TAG, "onVehicleModelNotReceived")
        mHandler.sendEmptyMessage(WHAT_NOT_FOUND_VEHICLE_MOD)
    }
    /**
     * Vehicle Model callback
     */

    override fun onVehicleModelReceived(model: VehicleModel) {
        // Unlike onVehicleModelFound, this does not replace the model field and starts only the
        // information lookup.
        Log.i(TAG, "onVehicleModelReceived: model= ${model.modelID}")
        // A reply carrying the 255 placeholder is dropped entirely: no lookup and no model
        // message.
        if (model.modelID != 255) {
            getVehicleInformation(model)
            val message = Message()
            message.what = WHAT_UPDATE_MODEL
            message.obj = model
            mHandler.sendMessage(message)
        }
    }

    override fun onVehicleModelFound(model: VehicleModel) {
        // Storing the model first makes the later timer ticks and the general-settings reply use
        // this model instead of the placeholder.
        Log.i(TAG, "onVehicleModelFound")
        this.model = model
        getVehicleInformation(model)
        getGeneralSettings(model)
        getServiceIndicatorAndVehicleStatusForModel(model)
        // Without a connection, only stored database values are requested; the cluster request and
        // the general-settings write are sent only while connected.
        if (BLEManagerDataRepository.connectionState == BLEConnectionState.CONNECTED) {
            getDataFromCluster(model)
        }
        val message = Message()
        message.what = WHAT_UPDATE_MODEL
        message.obj = model
        // The model message is posted after the lookups are started, but their results come back
        // as separate messages whenever each use case replies.
        mHandler.sendMessage(message)
    }

    override fun onVehicleModelNotFound() {
        Log.i(TAG, "onVehicleModelNotFound")
    }

    /**
     * Service Indicator callback
     */

    override fun onServiceIndicatorNotFound() {
        // Only forwards the miss; no dummy values are shown for a missing service indicator,
        // unlike a missing vehicle information record.
        Log.i(TAG, "onServiceIndicatorNotFound")
        mHandler.sendEmptyMessage(WHAT_NOT_FOUND_SERVICE_IND)
    }

    override fun onServiceIndicatorFound(serviceIndicatorInterface: ServiceIndicatorInterface) {
        Log.i(TAG, "onServiceIndicatorFound: ")
        val message = Message()
        message.what = WHAT_UPDATE_SERVICE_IND
        message.obj = serviceIndicatorInterface
        mHandler.sendMessage(message)
    }
    /**
     * Vehicle Information Features Order Callback
     */

    override fun onVehicleInformationFeatureOrderNotFound() {
        Log.e(TAG, "onVehicleInformationFeatureOrderNotFound : ")
    }

    public override fun onVehicleInformationFeatureOrderFoundFor(model: VehicleModel, orderMap: HashMap<Int, Int>) {
        // Refreshes the information and service indicator for that model before posting the order,
        // so the listener receives values and their display order from one trigger.
        Log.i(TAG, "onVehicleInformationFeatureOrderFound: order= $orderMap")
        getVehicleInformation(model)
        getServiceIndicator(model)
        val message = Message()
        message.what = WHAT_UPDATE_INFO_ORDER
        message.obj = orderMap
        mHandler.sendMessage(message)
    }

    /**
     * Vehicle Battery Status Callback
     */
    override fun onUpdateVehicleStatusFound(status: VehicleStatusInterface) {
        // Called by the vehicle-status stream as well as by the battery use case started in
        // getServiceIndicatorAndVehicleStatusForModel.
        Log.i(TAG, "onUpdateVehicleStatusFound")
        val message = Message()
        message.what = WHAT_UPDATE_STATUS
        message.obj = status
        mHandler.sendMessage(message)
    }

    override fun onVehicleStatusNotFound() {
        Log.e(TAG, "onVehicleStatusNotFound")
    }

    /**
     * Units and Format Callback
     */
    override fun onGeneralSettingsNotFound() {
        Log.e(TAG, "onGeneralSettingsNotFound")
    }

    override fun onGeneralSettingsFound(settings: GeneralSettingsInterface) {
        // Four integers travel in one Message to avoid building a separate object. For example,
        // settings with distance unit 1, mileage unit 0, date format 2 and clock format 1 arrive
        // in the handler as arg1=1, arg2=0, obj=2 and sendingUid=1.
        Log.i(TAG, "onGeneralSettingsFound")
        val message = Message()
        message.what = WHAT_UPDATE_UNITS_AND_FORMAT
        message.arg1 = settings.getUnitDistanceAndSpeedValue()
        message.arg2 = settings.getUnitMilegeValue()
        message.obj = settings.getDateFormatValue()
        message.sendingUid = settings.getClockFormatValue()
        mHandler.sendMessage(message)
    }

    /**
     * Vehicle Manual Refresh
     */
    override fun onManualRefreshAllowed() {
        // An allowed refresh runs the same full reload as the first resume: the model from the
        // database, then everything that depends on it.
        Log.i(TAG, "onManualRefreshAllowed")
        update()
    }

    override fun onManualRefreshNotAllowed() {
        // A bare Message with only what set; the handler needs no payload for this code.
        Log.i(TAG, "onManualRefreshNotAllowed")
        val message = Message()
        message.what = WHAT_MANUAL_REFRESH_NOT_ALLOWED
        mHandler.sendMessage(message)
    }

    override fun onManualRefreshNotEnable() {
        Log.i(TAG, "onManualRefreshNotEnable")
        val message = Message()
        message.what = WHAT_MANUAL_NOT_ENABLE
        mHandler.sendMessage(message)
    }

    override fun onNoConnectionAvailableForRequest() {
        Log.e(TAG, "onNoConnectionAvailableForRequest")
    }

    override fun onGeneralSettingsNotReceived() {
        Log.e(TAG, "onGeneralSettingsNotReceived")

    }

    override fun onGeneralSettingsReceivedAndStored() {
        // When the cluster's settings reply has been stored, the settings are read back from the
        // database so the listener gets them through onGeneralSettingsFound. While the model is
        // still the 255 placeholder, no model has been loaded yet, so nothing is read.
        Log.i(TAG, "onGeneralSettingsReceivedAndStored: for model: ${model.commercialName}")
        if (model.modelID != 255) {
            getGeneralSettings(model)
        }
    }

    /**
     * Methods
     */

    fun setListener(listener: RiderInfoPresenterListener) {
        // Replaces the target of every later listener call, including calls for messages that are
        // already queued.
        Log.i(TAG, "setListener")
        mListener = listener
    }

    fun update() {
        // Two independent requests start here. The model result drives all other lookups through
        // onVehicleModelFound, while DeviceObserver passes the device straight to the listener
        // without going through mHandler.
        Log.i(TAG, "update")
        getVehicleModelFromBD()
        currentDevice.execute(DeviceObserver(), null)
    }

    fun requestStateForManualRefresh() {
        Log.i(TAG, "requestStateForManualRefresh: ")
        // A new use case is built for each request; its verdict returns as onManualRefreshAllowed,
        // onManualRefreshNotAllowed or onManualRefreshNotEnable.
        val getVehicleInfoManualRefreshStatusUseCase = GetVehicleInfoManualRefreshStatusUseCase(this,
                VehicleInformationExecutor.instance)
        getVehicleInfoManualRefreshStatusUseCase.execute()
    }

    fun checkGPSEnabled() {
        val locationManager = RideologyApp.instance.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only a disabled GPS provider produces a message; when it is enabled the listener hears
        // nothing.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mHandler.sendEmptyMessage(WHAT_REQUEST_ENABLE_GPS)
        }
    }

    /**
     * Private Methods
     */

    private fun getVehicleInformation(model: VehicleModel) {
        // Each getter below builds a fresh use case per call on the shared
        // VehicleInformationExecutor, and its answer returns through this presenter's matching
        // listener method.
        Log.i(TAG, "getVehicleInformation")
        val getVehicleInfoDataBaseUseCase = GetVehicleInfoDataBaseUseCase(model, this,
                VehicleInformationExecutor.instance)
        getVehicleInfoDataBaseUseCase.execute()
    }

    private fun getVehicleStatus(model: VehicleModel) {
        Log.i(TAG, "getVehicleStatus")
        val getVehicleStatusBatteryUseCase = GetVehicleStatusBatteryUseCase(model, this,
                VehicleInformationExecutor.instance)
        getVehicleStatusBatteryUseCase.execute()
    }

    private fun getServiceIndicator(model: VehicleModel) {
        Log.i(TAG, "getServiceIndicator")
        val getServiceIndicatorUseCase = GetServiceIndicatorUseCase(model, this,
                VehicleInformationExecutor.instance)
        getServiceIndicatorUseCase.execute()
    }

    private fun getVehicleModelFromBD() {
        // Its result arrives in onVehicleModelFound or onVehicleModelNotFound.
        Log.i(TAG, "getVehicleModelFromBD")
        val getVehicleModelDataBaseUseCase = GetVehicleModelDataBaseUseCase(this,
                VehicleInformationExecutor.instance)
        getVehicleModelDataBaseUseCase.execute()
    }

    private fun getVehicleInformationFeaturesOrder(model: VehicleModel) {
        Log.i(TAG, "getVehicleInformationFeaturesOrder: ")
        val getVehicleInformationOrderUseCase = GetVehicleInformationOrderUseCase(model, this,
                VehicleInformationExecutor.instance)
        getVehicleInformationOrderUseCase.execute()
    }

    private fun subscribeServiceIndicator() {
        Log.i(TAG, "subscribeServiceIndicator")
        // A value passes when no model is connected or the connected model is not the 255
        // placeholder, and it goes through the same path as a database result.
        subscriptions.add(ServiceIndicatorRepository.serviceIndicator.asObservable().subscribe {
            val currentVehicleModel = VehicleModelDataSource.currentVehicleModelConnected
            if (currentVehicleModel == null || currentVehicleModel.modelID != 255) {
                onServiceIndicatorFound(it!!)
            }
        })
    }

    private fun subscribeVehicleInformation() {
        Log.i(TAG, "subscribeVehicleInformation")
        subscriptions.add(VehicleInformationRepository.vehicleInformation.asObservable().subscribe {
            Log.i(TAG, "subscribeVehicleInformation: " + it!!.description())
            val currentVehicleModel = VehicleModelDataSource.currentVehicleModelConnected
            if (currentVehicleModel == null || currentVehicleModel.modelID != 255) {
                onVehicleInfoFound(it)
            }
        })
        // The second information stream is filtered and forwarded exactly like the first, so the
        // listener cannot tell which stream a value came from.
        subscriptions.add(VehicleInformationRepository.vehicleInformation8202.asObservable().subscribe {
            Log.i(TAG, "subscribeVehicleInformation8202: " + it!!.description())
            val currentVehicleModel = VehicleModelDataSource.currentVehicleModelConnected
            if (currentVehicleModel == null || currentVehicleModel.modelID != 255) {
                onVehicleInfoFound(it)
            }
        })

    }

    private fun subscribeGeneralSettings() {
        Log.i(TAG, "subscribeGeneralSettings")
        // Stream values reuse onGeneralSettingsFound, so the same message packing applies as for
        // database results.
        subscriptions.add(GeneralSettingsRepository.generalSettings.asObservable().subscribe {
            Log.i(TAG, "")
            val currentVehicleModel = VehicleModelDataSource.currentVehicleModelConnected
            if (currentVehicleModel == null || currentVehicleModel.modelID != 255) {
                Log.i(TAG, "updateGeneralSettings: Rx")
                onGeneralSettingsFound(it)
            }
        })
    }

    private fun subscribeVehicleStatus() {
        Log.i(TAG, "subscribeVehicleStatus")
        // Unlike the other streams, status values are forwarded without checking the connected
        // model.
        subscriptions.add(VehicleInformationRepository.vehicleStatus.asObservable().subscribe {
            onUpdateVehicleStatusFound(it!!)
        })
    }

    internal fun getDataFromCluster(model: VehicleModel) {
        // Sends two requests: the cluster information use case, and a raw general-settings
        // request. The reply to that request is stored by generalSettingsBleUseCase, which leads
        // to onGeneralSettingsReceivedAndStored, then getGeneralSettings, then
        // onGeneralSettingsFound.
        Log.i(TAG, "getDataFromCluster: model= ${model.commercialName}")
        val getVehicleInfoClusterUseCase = GetVehicleInfoClusterUseCase(model, this,
                VehicleInformationExecutor.instance)
        getVehicleInfoClusterUseCase.execute()
        ControlPointCharacteristicsManager.writePduRequestGeneralSettings()
    }

    private fun getGeneralSettings(model: VehicleModel) {
        Log.i(TAG, "getGeneralSettings")
        val getGeneralSettingsUseCase = GetGeneralSettingsDbUseCase(model, this,
                VehicleInformationExecutor.instance)
        getGeneralSettingsUseCase.execute()
    }

    private fun setConnection(state: BLEConnectionState) {
        // Every state ends in update(), so any connection change reloads the model and device.
        // States other than CONNECTED first queue a disconnection message, which the handler
        // reaches before any message posted by the lookups that update() starts.
        when (state) {
            BLEConnectionState.CONNECTED -> {
                Log.i(TAG, "setConnection CONNECTED ${model.modelID}")
                mIsConnected = true
                update()
            }
            BLEConnectionState.DISCONNECTED -> {
                Log.i(TAG, "setConnection DISCONNECTED ${model.modelID}")
                val message = Message()
                message.what = WHAT_DISCONNECTION
                mHandler.sendMessage(message)
                update()
            }
            else -> {
                Log.i(TAG, "setConnection STATE = $state model= ${model.modelID}")
                val message = Message()
                message.what = WHAT_DISCONNECTION
                mHandler.sendMessage(message)
                update()
            }
        }
    }

    private fun getServiceIndicatorAndVehicleStatusForModel(model: VehicleModel) {
        // Used only from onVehicleModelFound, pairing the two per-model lookups.
        Log.i(TAG, "getServiceIndicatorAndVehicleStatusForModel  ${model.commercialName}")
        getServiceIndicator(model)
        getVehicleStatus(model)
    }

    fun initVehicleInfoUpdateTimer() {
        Log.i(TAG, "initVehicleInfoUpdateTimer")
        // Collects on the Main dispatcher, so each cluster request starts from the main thread.
        // Started at t=0, ticks arrive at 0, 60000 and 120000 ms, and each one requests data only
        // if the bike is connected at that moment.
        job = CoroutineScope(Dispatchers.Main).launch {
            tickFlows(TIME_TO_REQUEST_VEHICLE_IFO).collect {
                if (BLEManagerDataRepository.connectionState == BLEConnectionState.CONNECTED) {
                    Log.i(TAG, "Vehicle is connected, model: ${model.commercialName}, request vehicle information")
                    // Uses the model field as it is at tick time, so a model loaded after polling
                    // started is picked up on the next tick.
                    getDataFromCluster(model)
                }
            }
        }
    }

    private fun tickFlows(totalTime: Long): Flow<Int> {
        // Bridges a java.util.Timer into a Flow. The timer thread pushes ticks with trySend and
        // never blocks; a tick the channel cannot take is not delivered.
        return callbackFlow {
            val timer = Timer()
            var counter = INITIAL_TIME
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    try {
                        // The counter is advanced after each attempt, whether or not the send
                        // succeeded.
                        trySend(counter)
                    } catch (e: Exception) {
                        Log.i(TAG, "Exception: ${e.message}")
                    }
                    counter += INCREMENT_TIME
                }
            }, DELAY_TIME, totalTime)
            // Keeps the flow open until the collector is cancelled, then cancels the Timer and
            // ends its thread. That is how cancelling the job in stopVehicleInfoUpdateTimer stops
            // the ticks.
            awaitClose {
                timer.cancel()
            }
        }

    }

    fun stopVehicleInfoUpdateTimer() {
        Log.i(TAG, "stopVehicleInfoUpdateTimer")
        // Cancelling the coroutine ends the collection, which triggers awaitClose and cancels the
        // Timer.
        job.cancel()
    }

    /**
     * Device Observer, for getting current device
     */
    inner class DeviceObserver : DisposableSingleObserver<BLEDevice>() {
        /**
         * A Single delivers either success or error once, so each update() gives the listener
         * exactly one onCurrentDevice call, with null standing for a failed lookup.
         */
        override fun onSuccess(device: BLEDevice) {
            Log.i(TAG, "DeviceObserver onSuccess $device")
            mListener.onCurrentDevice(device)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "DeviceObserver onError: ", e)
            mListener.onCurrentDevice(null)
        }
    }

    /**
     * Connection State
     */
    inner class ConnectionStateObserver : DisposableObserver<BLEConnectionState>() {
        override fun onComplete() {
            Log.i(TAG, "ConnectionStateObserver onComplete")
        }

        /**
         * Each emitted state runs setConnection, and so update(). After onError the stream ends,
         * and later connection changes are no longer observed.
         */
        override fun onNext(state: BLEConnectionState) {
            Log.i(TAG, "ConnectionStateObserver onNext " + state.name)
            setConnection(state)
        }

        override fun onError(e: Throwable) {
            Log.e(TAG, "GetConnectionStateObserver onError: ", e)
        }
    }
}
