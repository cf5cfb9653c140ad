package com.tordevo.kawasaki.rideology.data.repositories.ble_connection

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The link to the vehicle as the use cases see it; BLEManager does the work.
 */
object BLEManagerDataRepository {

    /** The current link state, read as connectionState or getConnectionState(). */
    val connectionState: BLEConnectionState?
        @JvmName("connectionState") get() = BLEManager.state.get()

    fun getConnectionState(): BLEConnectionState? = connectionState

    fun setup() {
        BLEManager.setup()
    }

    fun adapterIsDisabled(): Boolean? = BLEManager.adapterIsDisabled()

    /** Vehicles advertising the vehicle service, found within [seconds]. */
    fun startScanning(seconds: Long): Observable<BLEDevice> = BLEManager.startScanning(seconds)

    /** Bonded vehicles the app has connected to before. */
    fun getPairedDevices(): List<BLEDevice>? = BLEManager.getPairedDevices()

    fun connect(address: String): Single<Boolean> = BLEManager.connect(address)

    /** Connects again to the current device. */
    fun reconnect(): Single<Boolean> = BLEManager.reconnect()

    /** The current (or last saved) device, null when there is none. */
    fun getDevice(): BLEDevice? = BLEManager.device.get()
}
