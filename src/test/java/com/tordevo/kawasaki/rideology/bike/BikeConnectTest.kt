package com.tordevo.kawasaki.rideology.bike

import android.Manifest
import android.os.Looper
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduControlPoint
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** BLEManager finds the bike stand-in, connects and reads its model before it reports CONNECTED. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class BikeConnectTest {

    @Test
    fun scanThenConnectReadsTheModel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_C, name = "ZX-Test")
        BLEManager.setup()

        val found = BLEManager.startScanning(2).blockingFirst()
        assertEquals("ZX-Test" to bike.address, found.name to found.address)

        BLEManager.connect(bike.address).subscribe()
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15)
        while (BLEManager.state.get() != BLEConnectionState.CONNECTED && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(BLEConnectionState.CONNECTED, BLEManager.state.get())
        assertEquals(VehicleModel.MODEL_ID_C, VehicleModelDataSource.currentVehicleModelConnected.modelID)
        assertEquals(PduControlPoint.MessageType.MessageTypeEnum.REQUEST_VEHICLE_MODEL.rawValue, bike.requests.first())
    }
}
