/*
 * Manages one connection to a BLE peripheral found by its advertised service, and reports progress
 * through the shared device and state variables. setup must run first. It creates the RxAndroidBle
 * client, restores the last saved device, and adds listeners that turn DISCONNECTED states and
 * adapter changes into reconnection attempts. It also opens a local GATT server that offers an
 * ANCS service. connect runs bond, connection, service discovery and the two data-source
 * notification subscriptions in order, then requests the vehicle model. CONNECTED is set only when
 * DataSourceCharacteristicManager emits a part number. Paired addresses and custom names live in
 * SharedPreferences so later listings and reconnects can find them.
 */
package com.tordevo.kawasaki.rideology.data.data_source.ble_connection

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.ParcelUuid
import android.util.Log

import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduRequestVehicleModel
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.ANCS_CONTROL_POINT_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.ANCS_DATA_SOURCE_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.ANCS_NOTIFICATION_SOURCE_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.ANCS_SERVICE_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.BLE_KHICAN_CHAR_CONTROL_POINT_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.BLE_KHICAN_CHAR_DATA_SOURCE_HR_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.BLE_KHICAN_CHAR_DATA_SOURCE_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.BLE_KHICAN_SERVICE_UUID
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.BLE_KHICAN_SERVICE_UUID_ADV
import com.tordevo.kawasaki.rideology.domain.ServiceConstants.UUID_CCCD
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceHRCharacteristicManager
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleConnection
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.exceptions.BleException
import com.polidea.rxandroidble2.scan.ScanFilter
import com.polidea.rxandroidble2.scan.ScanSettings

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins

import java.util.concurrent.TimeUnit

/**
 * As a Kotlin object every field is process-wide, so all callers share one connection, one
 * reconnect counter, one timer and one GATT server.
 */
object BLEManager {

    /**
     * Assigned only in setup; any method that reaches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rxBLEClient: RxBleClient
    private val permissionController = PermissionsController()

    /**
     * Replaced with a new BLEDevice on connection and name changes, but disconnectFromDevice and
     * the Bluetooth-off branch change isConnected on the held object instead of calling set.
     */
    var device: Variable<BLEDevice?> = Variable(null)
    /**
     * Starts DISCONNECTED. Setting DISCONNECTED anywhere in this object can start a reconnection
     * through the listener registered in setup.
     */
    var state: Variable<BLEConnectionState> = Variable(BLEConnectionState.DISCONNECTED)

    /**
     * Holds the MAC address of the last device whose connect chain succeeded; setup reads it on
     * start and clearConnectedDevice removes it.
     */
    const val SHARED_PREF_DEVICE = "shared_pref_device"
    /**
     * Used as a prefix: the full key is this value, a dash, then the MAC address, as built by
     * String.format in each method that touches custom names.
     */
    const val CUSTOM_NAME = "share_pref_customName"
    /**
     * Key of a string set of MAC addresses recorded on link-level connection; getPairedDevices
     * lists only bonded devices whose address is in this set.
     */
    private const val KEY_PAIRED_DEVICES_ADDRESS = "paired"

    /**
     * RSSI given to devices built from saved or bonded data, which carry no scan reading.
     */
    private const val ZERO_RSSI = 0
    private const val EMPTY_STRING = ""

    private const val TAG = "BLEManager"
    /**
     * Subscription to connection-state changes of the device last passed to connect; connect
     * disposes the previous one so only one device feeds state at a time.
     */
    private var rxConnectionDisposable: Disposable? = null

    private var reconnectCounter = 0
    /**
     * Set when the adapter reports BLUETOOTH_NOT_ENABLED; the next READY clears it and, unless
     * already CONNECTED, forces DISCONNECTED so the state listener reconnects.
     */
    private var isBluetoothOff = false
    /**
     * Set outside this object; here only the bond receiver in bondDevice reads it or clears it.
     */
    var clickConnectByUser = false

    /**
     * Set by connectToDevice. discoverServices, both subscribe methods and write all use it, so
     * they depend on a finished connection step.
     */
    private lateinit var rxBLEConnection: RxBleConnection
    /**
     * Holds the establishConnection subscription. RxAndroidBle keeps the link open only while this
     * subscription lives, so disposing it drops the connection.
     */
    private var rxEstablishDisposable: Disposable? = null

    /**
     * Set after each successful bond; the ANCS server connects to and notifies this device, and
     * writeANCS checks isInitialized before using it.
     */
    lateinit var btDevice: BluetoothDevice

    /**
     * 10 000 ms total with 100 ms ticks, so one full run logs about 100 onTick lines before
     * onFinish.
     */
    private const val TIME_TO_RECONNECT: Long = 10000
    private const val TIMER_INTERVAL: Long = 100
    /**
     * Last address tried by tryReconnectionWithPairDevices. The starting "0" matches no MAC
     * address, so the first attempt takes the first paired device.
     */
    private var pairDevice = "0"

    // Opened through the running app on each use (Android keeps one instance per file).
    private val sharedPreferences
        get() = RideologyApp.instance.applicationContext.getSharedPreferences("rideology_shared_preferences", Context.MODE_PRIVATE)
    /**
     * Started by the state listener on the second and later DISCONNECTED emissions; cancelled on a
     * named link-level CONNECTED and at the start of tryReconnectionWithPairDevices.
     */
    private val mReconnectTimer: CountDownTimer = object : CountDownTimer(TIME_TO_RECONNECT, TIMER_INTERVAL) {
        override fun onFinish() {
            Log.i(TAG, "onFinish")
            // Subscribed with no error callback, so a failed attempt goes to the RxJava error
            // handler installed in setup.
            tryReconnectionWithPairDevices().subscribe()
        }

        override fun onTick(millisUntilFinished: Long) {
            Log.i(TAG, "onTick millisUntilFinished= $millisUntilFinished")
        }
    }

    /**
     * Stays null unless initGattServer had the Bluetooth connect permission; every ANCS method
     * checks it before use.
     */
    var gattServer : BluetoothGattServer?  = null

    /**
     * Returns true only when an adapter exists and is switched off. A device with no adapter gives
     * false, and null is never returned.
     */
    fun adapterIsDisabled(): Boolean? {
        val bluetoothAdapter =
            (RideologyApp.instance.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        return bluetoothAdapter != null && !bluetoothAdapter.isEnabled
    }

    fun setup() {
        rxBLEClient = RxBleClient.create(RideologyApp.instance.applicationContext)
        Log.d(TAG, "BLE client: $rxBLEClient")

        // RxJava wraps errors that arrive after a subscriber is gone in UndeliverableException.
        // Those caused by a BleException, such as late disconnect errors from the notification
        // streams, are dropped. Any other error is printed. This replaces any global handler
        // installed before setup.
        RxJavaPlugins.setErrorHandler { throwable ->
            if (throwable is UndeliverableException && throwable.cause is BleException) {
                return@setErrorHandler
            } else {
                try {
                    throw throwable
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        // Restores the last device for the UI and for reconnect, preferring a stored custom name
        // over the advertised one. If neither exists, device keeps its current value.
        if (SharedPreferencesManager.has(SHARED_PREF_DEVICE)) {
            val savedAddress: String = SharedPreferencesManager[SHARED_PREF_DEVICE] as String
            // getBleDevice only wraps the address and does not connect; its name can be null,
            // which the branch below handles.
            val savedDevice = rxBLEClient.getBleDevice(savedAddress)
            Log.d(
                TAG, "Saved device found: ${savedDevice.name}"
            )

            val customName = getCustomDeviceName(savedDevice.macAddress)
            if (customName != null) {
                Log.i(TAG, "setup: customName != null")
                device.set(BLEDevice(customName, savedDevice.macAddress, ZERO_RSSI, false))
            } else {
                savedDevice.name?.let {
                    Log.i(TAG, "setup: customName = null")
                    device.set(
                        BLEDevice(
                            it, savedDevice.macAddress, ZERO_RSSI, false
                        )
                    )
                }
            }
        }

        // Each DISCONNECTED emission while the adapter is on increments reconnectCounter. The
        // first one reconnects directly to the current device, and later ones start the 10 s timer
        // instead. The counter is reset (and the timer stopped) on a named CONNECTED event, and the
        // counter is reset when Bluetooth turns off.
        state.asObservable().subscribe { state ->
            Log.i(TAG, "onStateChange: $state, reconnectCounter= $reconnectCounter")
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                if (this.state.get() == BLEConnectionState.DISCONNECTED && bluetoothAdapter.isEnabled) {
                // Example: two DISCONNECTED emissions in a row with the adapter on. The first
                // raises the counter to 1 and reconnects to the current device. The second raises
                // it to 2 and starts the 10 s timer, which then tries a paired address instead.
                if (++reconnectCounter <= 1) {
                    reconnect().subscribe()
                } else {
                        mReconnectTimer.start()
                    }
                }
            }

        // Adapter on/off events. Together with isBluetoothOff, they defer reconnection until
        // Bluetooth is back on.
        rxBLEClient.observeStateChanges().subscribe {
            Log.i(TAG, "State changed: $it")
            when (it) {

                RxBleClient.State.READY -> {
                    Log.i(TAG, "READY: this.state.get() = ${this.state.get()} reconnectCounter= $reconnectCounter isBluetoothOff=$isBluetoothOff")
                    // Runs only after an off-then-on cycle. The counter was reset when Bluetooth
                    // went off, so the forced DISCONNECTED triggers an immediate reconnect.
                    if (this.state.get() != BLEConnectionState.CONNECTED && isBluetoothOff){
                        isBluetoothOff = false
                        this.state.set(BLEConnectionState.DISCONNECTED)
                    }
                }

                RxBleClient.State.BLUETOOTH_NOT_ENABLED -> {
                    Log.i(TAG, "BLUETOOTH_NOT_ENABLED: ${it.name} reconnectCounter= $reconnectCounter")
                    isBluetoothOff = true
                    reconnectCounter = 0
                // BLUETOOTH_OFF is not DISCONNECTED, so the state listener does not try to
                // reconnect while the adapter is off.
                device.get()?.isConnected = false
                state.set(BLEConnectionState.BLUETOOTH_OFF)
            }

                else -> {
                    Log.i(TAG, "BLEClientStateChanged: ${it.name}")
                }
                }
            }

        // The only place that sets CONNECTED. The part number is turned into a VehicleModel and
        // stored as both the last paired and the currently connected model.
        DataSourceCharacteristicManager.rxPduPartNumberModel.asObservable().subscribe {
            Log.i(TAG, "Part Number: $it")
            val vehicleModel = VehicleModel.getModelFromPartNumber(it.toString())
            VehicleModelDataSource.setLastVehicleModelPaired(vehicleModel)
            VehicleModelDataSource.setCurrentConnectedVehicleModel(vehicleModel)
            Log.i(TAG, "setdevice CONNECTED")
            state.set(BLEConnectionState.CONNECTED)
        }

        // The GATT server must exist before generateANCSServer runs, because that method adds the
        // service only when gattServer is not null.
        initGattServer()
        generateANCSServer()
    }

    /**
     * Reports whether the hardware has the Bluetooth LE feature; it never returns null.
     */
    fun getBLEStatusSupport(): Boolean? {
        Log.i(TAG, "getBLEStatusSupport")
        return (RideologyApp.instance.applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
    }

    /**
     * Returns bonded devices that have a name and whose address is in the saved paired set, in
     * bonded-device order. Named bonded devices not in that set, and unnamed ones, are left out.
     */
    @SuppressLint("MissingPermission")
    fun getPairedDevices(): List<BLEDevice> {
        Log.i(TAG, "getPairedDevices")

        val bleDevices = mutableListOf<BLEDevice>()

        val savedSets = getPairDevicesFromSharePreferences().toMutableList()
        val actualSets = mutableListOf<String>()

        val devices = rxBLEClient.bondedDevices
        devices.forEach { rxBleDevice ->
            rxBleDevice?.name?.let {
                Log.d(TAG, "Bonded device: $it with mac Address -> ${rxBleDevice.macAddress}")
                val address = rxBleDevice.macAddress

                actualSets.add(address)
                if (savedSets.contains(rxBleDevice.macAddress)) {
                    bleDevices.add(BLEDevice(it, rxBleDevice.macAddress, ZERO_RSSI, false))
                }
            }
        }

        sharedPreferences.edit().putStringSet(KEY_PAIRED_DEVICES_ADDRESS, savedSets.toSet()).apply()

        return bleDevices.toList()
    }

    /**
     * Scans in low-latency mode for devices advertising BLE_KHICAN_SERVICE_UUID_ADV and emits one
     * BLEDevice per scan result, using "No name" when none is advertised.
     */
    fun startScanning(seconds: Long): Observable<BLEDevice> {
        Log.i(TAG, "startScanning")

        val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

        val scanFilter: ScanFilter = ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(BLE_KHICAN_SERVICE_UUID_ADV.toString())).build()

        return Observable.create { emitter ->
            try {
                // Passing the scan subscription to setDisposable means disposing the returned
                // Observable stops the scan.
                emitter.setDisposable(rxBLEClient.scanBleDevices(
                    scanSettings,
                    scanFilter
                ).takeUntil(Observable.timer(seconds, TimeUnit.SECONDS)).doOnDispose {
                    Log.e(TAG, "Scan disposed")
                }.subscribe({ rxScanResult ->
                    Log.i(
                        TAG,
                        "Device found: ${rxScanResult.bleDevice.name} with Mac Address -> ${rxScanResult.bleDevice.macAddress}"
                    )
                    emitter.onNext(
                        BLEDevice(
                            rxScanResult.bleDevice.name ?: "No name",
                            rxScanResult.bleDevice.macAddress,
                            rxScanResult.rssi,
                            false
                        )
                    )
                }, {
                    emitter.onError(it)
                }, {
                    emitter.onComplete()
                }))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The previous state listener is disposed as soon as connect is called. The new listener and
     * the connect chain start only when the returned Single is subscribed.
     */
    fun connect(address: String): Single<Boolean> {
        Log.i(TAG, "connect: address -> $address")
        val rxBleDevice = rxBLEClient.getBleDevice(address)
        if (rxConnectionDisposable != null && !rxConnectionDisposable!!.isDisposed) {
            rxConnectionDisposable?.dispose()
        }

        return Single.create<Boolean> { emitter ->
            rxConnectionDisposable =
                rxBleDevice.observeConnectionStateChanges().distinctUntilChanged().subscribe {
                    when (it) {
                        RxBleConnection.RxBleConnectionState.CONNECTING -> {
                            state.set(BLEConnectionState.CONNECTING)
                        }

                        // A link-level CONNECTED does not set state; it resets reconnection and
                        // records the device. If the device has no name, none of this happens.
                        RxBleConnection.RxBleConnectionState.CONNECTED -> {
                            rxBleDevice.name?.let { advName ->
                                reconnectCounter = 0
                                mReconnectTimer.cancel()
                                // Saves the advertised name as this address's custom name,
                                // replacing any earlier one. getCustomDeviceName in the success
                                // branch below therefore returns it.
                                updateCustomDeviceName(rxBleDevice.macAddress, advName)
                                saveMacAddress(rxBleDevice.macAddress)
                                device.set(BLEDevice(advName, rxBleDevice.macAddress, ZERO_RSSI, true))
                                Log.d(
                                    TAG,
                                    "Update device name to $advName Address: ${rxBleDevice.macAddress}"
                                )
                                Log.d(TAG, "Device is connected: ${device.get()?.isConnected}")
                            }
                        }

                        RxBleConnection.RxBleConnectionState.DISCONNECTING -> {
                            state.set(BLEConnectionState.DISCONNECTING)
                        }

                        // Marks the device disconnected and sets DISCONNECTED, which feeds the
                        // reconnect listener. It also deletes this address's custom name and drops
                        // the ANCS server link.
                        RxBleConnection.RxBleConnectionState.DISCONNECTED -> {
                            disconnectFromDevice()
                            val customNameKey = String.format("%s-%s", CUSTOM_NAME, rxBleDevice.macAddress)
                            SharedPreferencesManager.delete(customNameKey)
                            disconnectANCSService(btDevice)
                        }
                    }
                }

            // Each step starts only after the previous one completes. The first error fails the
            // Single, while the state listener set up above stays subscribed.
            bondDevice(rxBleDevice).andThen(connectToDevice(rxBleDevice))
                .andThen(discoverServices())
                .andThen(subscribeToDataSource())
                .andThen(subscribeToDataSourceHR())
                .subscribe({

                    // Sent after both notifications are enabled, so the answer can arrive through
                    // the data source and lead to CONNECTED.
                    ControlPointCharacteristicsManager.writePduRequestVehicleModel(PduRequestVehicleModel)

                    val customName = getCustomDeviceName(rxBleDevice.macAddress)
                    if (customName != null) {
                        Log.i(TAG, "setDevice: customName != null")
                        device.set(BLEDevice(customName, rxBleDevice.macAddress, ZERO_RSSI, true))
                    } else {
                        Log.i(TAG, "setDevice: customName null")
                        device.set(BLEDevice(rxBleDevice.name ?: EMPTY_STRING, rxBleDevice.macAddress, ZERO_RSSI, true))
                    }

                    // setup reads this address on the next start to restore the device.
                    SharedPreferencesManager.save(SHARED_PREF_DEVICE, rxBleDevice.macAddress)
                    Log.i(TAG, "Device saved on shared Preferences: ${rxBleDevice.macAddress}")
                    emitter.onSuccess(true)
                }, { error ->
                    emitter.onError(error)
                })
        }
    }

    /**
     * Reconnects to whatever device is current, so device must be set, by setup or an earlier
     * connection, before this is called.
     */
    fun reconnect(): Single<Boolean> {
        Log.i(TAG, "Trying reconnection...")

        return connect(device.get()!!.address)
    }

    /**
     * Forgets the current device: it leaves the paired set, the saved last-device key and its
     * custom name, and device becomes an empty entry.
     */
    fun clearConnectedDevice(){
        Log.i(TAG, "Clean connected device")
        val savedSets = getPairDevicesFromSharePreferences().toMutableList()
        Log.i(TAG, "clear list  $savedSets")
        device.get()?.address?.let {
            Log.i(TAG, "address  to remove   $it complete list $savedSets")
            savedSets.remove(it)
            Log.i(TAG, "new clear devices list  $savedSets")
            sharedPreferences.edit().putStringSet(KEY_PAIRED_DEVICES_ADDRESS, savedSets.toSet()).apply()
        }

        // The key is built before device is replaced below, because afterwards the current address
        // would be empty.
        val customNameKey = String.format("%s-%s", CUSTOM_NAME, device.get()?.address)
        if (SharedPreferencesManager.has(SHARED_PREF_DEVICE)) {
            SharedPreferencesManager.delete(SHARED_PREF_DEVICE)
            // device is reset only when a saved address existed; otherwise it keeps its value.
            device.set(BLEDevice("", "", 0, false))
        }
        if (SharedPreferencesManager.has(customNameKey)){
            SharedPreferencesManager.delete(customNameKey)
        }
    }

    /**
     * Sends the bytes as a Notification Source notification. This happens only when btDevice is
     * set, the data is not empty, the descriptor holds the enable value, and the connect
     * permission is granted.
     */
    fun writeANCS(
        ancsData: ByteArray
    ) {
        gattServer?.let { gatt ->
            val notificationSource: BluetoothGattCharacteristic = gatt.getService(ANCS_SERVICE_UUID).getCharacteristic(
                ANCS_NOTIFICATION_SOURCE_UUID
            )
            Log.i(
                TAG,
                "this.btDevice is null? ${!this::btDevice.isInitialized} and notificationSource is null? ${notificationSource == null}"
            )
            // getANCSService starts the descriptor at 00 00, so this check passes only after its
            // value has become ENABLE_NOTIFICATION_VALUE.
            if (this::btDevice.isInitialized && notificationSource != null && ancsData.isNotEmpty()
                && byteArrayEquals(
                    notificationSource.getDescriptor(UUID_CCCD).value,
                    BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                )
            ) {
                // The characteristic value is updated even when the permission check below then
                // skips the notification.
                notificationSource.value = ancsData
                val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(RideologyApp.instance.applicationContext)
                if (bluetoothPermission) {
                    // confirm false sends a notification rather than an indication, so no
                    // acknowledgement is awaited.
                    gatt.notifyCharacteristicChanged(
                        this.btDevice,
                        notificationSource,
                        false
                    )
                }
            }
        }
    }

    /**
     * Completes once the device is bonded and, at that point, opens the ANCS server link to it. A
     * bond that ends without success leaves the Completable pending; it never calls onError.
     */
    private fun bondDevice(rxDevice: RxBleDevice): Completable {
        Log.i(TAG, "bondDevice: ${rxDevice.name}")

        return Completable.create { emitter ->
            val context = RideologyApp.instance.applicationContext

            state.set(BLEConnectionState.BONDING)

            val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(RideologyApp.instance.applicationContext)

            if (bluetoothPermission) {
                Log.i(TAG, "bondState: ${rxDevice.bluetoothDevice.bondState}")
            }

            // An existing bond completes at once, without registering a receiver or calling
            // createBond.
            if (rxDevice.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
                state.set(BLEConnectionState.BONDED)
                btDevice = rxDevice.bluetoothDevice
                connectANCSService(btDevice)
                emitter.onComplete()
            } else {
                val bondStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context?, intent: Intent?) {

                        val action = intent?.action
                        Log.i(TAG, "BroadcastReceiver clickConnectByUser= $clickConnectByUser")

                        if (action != null) {

                            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
                                // After BOND_NONE that follows BOND_BONDING during a user-started
                                // connect, bonding is retried. Any other outcome but BOND_BONDING
                                // clears clickConnectByUser, and the Completable stays pending.
                                val stateExtra = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                                val previousBondState = intent.getIntExtra(
                                    BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                                    BluetoothDevice.ERROR
                                )

                                val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(
                                    RideologyApp.instance.applicationContext)

                                if (bluetoothPermission) {
                                    if (stateExtra.bondState == BluetoothDevice.BOND_BONDED) {
                                        state.set(BLEConnectionState.BONDED)
                                        btDevice = rxDevice.bluetoothDevice
                                        connectANCSService(btDevice)
                                        emitter.onComplete()
                                    } else if (stateExtra.bondState == BluetoothDevice.BOND_NONE &&
                                        previousBondState == BluetoothDevice.BOND_BONDING &&
                                        clickConnectByUser) {

                                            Log.i(TAG,"rxDevice.bluetoothDevice.createBond clickConnectByUser= $clickConnectByUser")
                                            rxDevice.bluetoothDevice.createBond()

                                    } else if (stateExtra.bondState != BluetoothDevice.BOND_BONDING) {
                                        Log.i(TAG, "Unpaired => CANCEL BY USER")
                                        clickConnectByUser = false
                                    }
                                }
                            }
                        }
                    }
                }

                // The receiver is unregistered when the Completable is disposed, and RxJava also
                // disposes this resource after onComplete, so a successful bond unregisters it
                // too.
                emitter.setDisposable(Disposables.fromAction {
                    context.unregisterReceiver(
                        bondStateReceiver
                    )
                })

                // Registered before createBond so the first bond-state broadcast is not missed.
                context.registerReceiver(
                    bondStateReceiver,
                    IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                )

                rxDevice.bluetoothDevice.createBond()
            }
        }
    }

    /**
     * Opens a direct (non-auto) connection and completes on the first RxBleConnection. The
     * subscription stays in rxEstablishDisposable so the link outlives the Completable.
     */
    private fun connectToDevice(rxDevice: RxBleDevice): Completable {
        return Completable.create { emitter ->
            Log.e(TAG, "connectToDevice emitter: $emitter")

            // Drops any earlier connection first, because only one establishConnection may be
            // active per device.
            rxEstablishDisposable?.dispose()
            rxEstablishDisposable = rxDevice.establishConnection(false).subscribe({ connection ->
                rxBLEConnection = connection
                emitter.onComplete()
            }, { error ->
                emitter.onError(error)
            })
        }
    }

    /**
     * Completes once the BLE_KHICAN service is found. If the service is missing, getService fails
     * and the error fails the connect chain.
     */
    private fun discoverServices(): Completable {
        return Completable.create { emitter ->
            state.set(BLEConnectionState.SERVICES_DISCOVERING)
            Log.e(TAG, "discoverServices emitter: $emitter")

            val discovered = rxBLEConnection.discoverServices()
            // Blocks the subscribing thread for 3 s before the discovery result is subscribed.
            TimeUnit.SECONDS.sleep(3)

            discovered.flatMap { services ->
                services.getService(BLE_KHICAN_SERVICE_UUID)
            }.subscribe(
                { service ->
                    state.set(BLEConnectionState.SERVICES_DISCOVERED)
                    emitter.onComplete()
                },
                { error ->
                    emitter.onError(error)
                    Log.e(TAG, "Discover services error: ", error)
                })
        }
    }

    /**
     * setupNotification emits an inner Observable once notifications are enabled. doOnNext uses
     * that moment to set DATA_SOURCE_SUBSCRIBED and complete the step, and flatMap then streams
     * every packet to DataSourceCharacteristicManager. The subscription is not stored and lasts as
     * long as the connection.
     */
    private fun subscribeToDataSource(): Completable {
        Log.i(TAG, "subscribeToDataSource")
        return Completable.create { emitter ->
            val notificationObservable =
                rxBLEConnection.setupNotification(BLE_KHICAN_CHAR_DATA_SOURCE_UUID)

            notificationObservable.doOnNext {
                state.set(BLEConnectionState.DATA_SOURCE_SUBSCRIBED)
                emitter.onComplete()
            }.flatMap { it }.subscribe({ bytes ->
                DataSourceCharacteristicManager.buildMessageDataSource(bytes)
            }, { throwable ->
                emitter.onError(throwable)
                Log.e(TAG, "Data Source: ", throwable)
                // on device disconnection
                if (throwable.message!!.startsWith("Disconnected")) {
                    Log.d(TAG,"Disconnection is detected Error msg = ${throwable.message} cause = ${throwable.cause}")
                    disconnectFromDevice()
                }
            })
        }
    }

    /**
     * Same pattern as subscribeToDataSource for the HR characteristic, sending packets to
     * DataSourceHRCharacteristicManager. Errors here do not change the connection state.
     */
    private fun subscribeToDataSourceHR(): Completable {
        Log.i(TAG, "subscribeToDataSourceHR : ")
        return Completable.create { emitter ->
            val notificationObservable =
                rxBLEConnection.setupNotification(BLE_KHICAN_CHAR_DATA_SOURCE_HR_UUID)

            notificationObservable.doOnNext {
                state.set(BLEConnectionState.DATA_SOURCE_HR_SUBSCRIBED)
                emitter.onComplete()
            }.flatMap { it }.subscribe({ bytes ->
                DataSourceHRCharacteristicManager.buildMessageDataSourceHR(bytes)
            }, { throwable ->
                emitter.onError(throwable)
                Log.e(TAG, "Data Source HR: ", throwable)
            })
        }
    }

    // Call on Device disconnection
    private fun disconnectFromDevice() {
        Log.i(TAG, "disconnectFromDevice ")
        // With no current device nothing happens, so state is not set to DISCONNECTED.
        device.get()?.let {
            it.isConnected = false
            state.set(BLEConnectionState.DISCONNECTED)
        }
    }

    /**
     * Compares contents byte by byte; a null on either side gives false. For example, {1,0} and
     * {1,0} give true, and {1,0} and {1} give false on size.
     */
    private fun byteArrayEquals(value1: ByteArray?, value2: ByteArray?): Boolean {
        if (value1 == null || value2 == null) return false
        if (value1.size != value2.size) {
            return false
        }

        for (index in value1.indices) {
            if (value1[index] != value2[index]) {
                return false
            }
        }

        return true
    }

    /**
     * Writes to the control point characteristic over the current connection. The result is only
     * logged, so callers cannot learn whether the write succeeded.
     */
    fun write(data: ByteArray) {
        Log.i(TAG, "write data: ")
        val write =
            rxBLEConnection.writeCharacteristic(BLE_KHICAN_CHAR_CONTROL_POINT_UUID, data)
        write.subscribe({ bytes ->
            Log.d(TAG, "onSuccess: ${bytes.contentToString()}")
        }, { throwable ->
            Log.e(TAG, "onError: ", throwable)
        })
    }

    fun updateCustomDeviceName(address: String, newName: String) {
        // Only the name changes. The address, rssi and connection flag come from the current
        // device, whatever address is passed in; with no device yet (first connection) only the
        // name is saved.
        Log.i(TAG, "updateCustomDeviceName: address: $address advertisingName: $newName deviceAddress: ${device.get()?.address}")
        val customNameKey = String.format("%s-%s", CUSTOM_NAME, address)
        SharedPreferencesManager.save(customNameKey, newName)
        device.get()?.let { device.set(BLEDevice(newName, it.address, it.rssi, it.isConnected)) }
    }

    /**
     * Returns the stored custom name for this address; a null value stays null through the String?
     * cast.
     */
    private fun getCustomDeviceName(address: String): String? {
        Log.i(TAG, "getCustomDeviceName: address: $address")
        val customNameKey = String.format("%s-%s", CUSTOM_NAME, address)
        return SharedPreferencesManager[customNameKey] as String?
    }

    /**
     * Adds the address to the paired set only if absent, so each address appears once.
     */
    private fun saveMacAddress(newMacAddress: String) {
        val savedSets = getPairDevicesFromSharePreferences().toMutableList()
        if (!savedSets.contains(newMacAddress)) {
            savedSets.add(newMacAddress)
            sharedPreferences.edit().putStringSet(KEY_PAIRED_DEVICES_ADDRESS, savedSets.toSet()).apply()
            Log.i(TAG, "saveMacAddress: updated")
        } else {
            Log.w(TAG, "saveMacAddress: already exist")
        }
    }

//    ANCS
    private fun initGattServer() {
        Log.i(TAG, "initGattServer")
        val context = RideologyApp.instance.applicationContext
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE)
            as BluetoothManager
        Log.i(TAG, "initGattServer: server started")
        val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(RideologyApp.instance.applicationContext)
        if (bluetoothPermission) {
            // Without the connect permission gattServer stays null, and every ANCS method then
            // does nothing.
            gattServer = bluetoothManager.openGattServer(context, ANCSServerCallback())
        }
    }

    private fun generateANCSServer() {
        Log.i(TAG, "generateANCSServer")
        val service = getANCSService()
        gattServer?.let {
            val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(RideologyApp.instance.applicationContext)
            if (bluetoothPermission) {
                it.addService(service)
            }
        }
    }

    /**
     * Builds a primary service with Notification Source (notify), Control Point (write) and Data
     * Source (notify). Each notify characteristic gets its own CCCD descriptor object.
     */
    private fun getANCSService(): BluetoothGattService {
        Log.i(TAG, "getANCSService")
        val ancsService = BluetoothGattService(ANCS_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)

        // Notification Source
        val notificationSourceConfig: BluetoothGattDescriptor = BluetoothGattDescriptor(
            UUID_CCCD,
            BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ
        )
        // A CCCD value of 00 00 means notifications are off until the remote side writes the
        // enable value.
        notificationSourceConfig.value = byteArrayOf(0x00, 0x00)
        // Data Source
        val dataSourceConfig: BluetoothGattDescriptor = BluetoothGattDescriptor(
            UUID_CCCD,
            BluetoothGattDescriptor.PERMISSION_WRITE or BluetoothGattDescriptor.PERMISSION_READ
        )
        dataSourceConfig.value = byteArrayOf(0x00, 0x00)
        // Notification Source Characteristics
        val notificationSourceCharacteristics: BluetoothGattCharacteristic = BluetoothGattCharacteristic(
            ANCS_NOTIFICATION_SOURCE_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE or BluetoothGattCharacteristic.PERMISSION_READ
        )
        notificationSourceCharacteristics.addDescriptor(notificationSourceConfig)
        notificationSourceCharacteristics.value = byteArrayOf(0x00)
        // Control Point Characteristics
        val controlPointCharacteristics: BluetoothGattCharacteristic = BluetoothGattCharacteristic(
            ANCS_CONTROL_POINT_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE
        )
        controlPointCharacteristics.value = byteArrayOf(0x00)
        // Data Source Characteristics
        val dataSourceCharacteristics: BluetoothGattCharacteristic = BluetoothGattCharacteristic(
            ANCS_DATA_SOURCE_UUID,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE or BluetoothGattCharacteristic.PERMISSION_READ
        )
        dataSourceCharacteristics.value = byteArrayOf(0x00)
        dataSourceCharacteristics.addDescriptor(dataSourceConfig)
        // Characteristics ADD in ANCS service
        ancsService.addCharacteristic(notificationSourceCharacteristics)
        ancsService.addCharacteristic(controlPointCharacteristics)
        ancsService.addCharacteristic(dataSourceCharacteristics)
        return ancsService
    }

    /**
     * Opens a direct server-side link to the bonded device; it is called after every successful
     * bond.
     */
    @SuppressLint("MissingPermission")
    private fun connectANCSService(device: BluetoothDevice?) {
        Log.i(TAG, "connectANCSService")
        val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(RideologyApp.instance.applicationContext)
        if (bluetoothPermission) {
            gattServer?.let { server -> device?.let { server.connect(device, false) } }
        }
    }

    @SuppressLint("MissingPermission")
    private fun disconnectANCSService(device: BluetoothDevice?) {
        Log.i(TAG, "disconnectANCSService")
        val bluetoothPermission = permissionController.checkBluetoothConnectPermissionGranted(RideologyApp.instance.applicationContext)
        if (bluetoothPermission) {
            gattServer?.let { server -> device?.let { server.cancelConnection(device) } }
        }
    }

    /**
     * Example with paired addresses [A, B]. With pairDevice "0", A is picked. On the next timer
     * run A is skipped and B is picked, and the run after that picks A again. With only [A], A is
     * picked every time. With none, the current device's address is used, or the previous
     * pairDevice if there is no device.
     */
    private fun tryReconnectionWithPairDevices(): Single<Boolean> {
        Log.i(TAG, "tryReconnectionWithPairDevices")
        mReconnectTimer.cancel()

        val bleDevices: List<BLEDevice> = getPairedDevices()
        if (bleDevices.isNotEmpty()) {
            for (device in bleDevices) {
                if (device.address == pairDevice) {
                    continue
                } else {
                    pairDevice = device.address
                    break
                }
            }
        } else {
            device.get()?.let { pairDevice = it.address }
        }
        return connect(pairDevice)
    }

    /**
     * Copies into a new HashSet, because the set returned by getStringSet must not be modified;
     * callers then edit the copy and save it back.
     */
    private fun getPairDevicesFromSharePreferences(): Set<String> {

        Log.i(TAG, "getPairDevicesFromSharePreferences ")

        return HashSet<String>(
            sharedPreferences.getStringSet(
                KEY_PAIRED_DEVICES_ADDRESS, HashSet<String>()
            ) as MutableSet<String>
        )
    }
}
