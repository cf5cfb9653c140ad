package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import android.os.Looper
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.executors.vehicle_information.VehicleInformationExecutor
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue

/**
 * The manual-refresh gate against the bike stand-in: it asks for the general settings, stores
 * them, asks for the vehicle status, and allows a refresh only for a bike stopped in neutral with
 * the throttle closed and no ECU error, below the speed limit of the bike's distance unit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class GetVehicleInfoManualRefreshStatusUseCaseTest {

    private class Recorder : GetVehicleInfoManualRefreshStatusUseCaseListener {
        val answers = LinkedBlockingQueue<String>()
        override fun onManualRefreshAllowed() { answers.add("allowed") }
        override fun onManualRefreshNotAllowed() { answers.add("not allowed") }
        override fun onManualRefreshNotEnable() { answers.add("not enabled") }
    }

    private fun connectedBike(): FakeBike {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_D)
        BLEManager.setup()
        BLEManager.connect(bike.address).subscribe()
        until { BLEManager.state.get() == BLEConnectionState.CONNECTED }
        return bike
    }

    /** Runs the gate as the Vehicle info tab does and returns its one answer. */
    private fun gate(): String {
        val recorder = Recorder()
        GetVehicleInfoManualRefreshStatusUseCase(recorder, VehicleInformationExecutor.instance).execute()
        until { recorder.answers.isNotEmpty() }
        return recorder.answers.single()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theSpeedLimitFollowsTheBikesDistanceUnit() {
        val bike = connectedBike()
        bike.wheelSpeed = 4f
        bike.unitDistanceAndSpeed = 0
        // 4 km/h is below the metric limit of 4.99 km/h.
        assertEquals("allowed", gate())
        // 4 mph is above the imperial limit of 3.1 mph: the gate reads the unit from the bike.
        bike.unitDistanceAndSpeed = 1
        assertEquals("not allowed", gate())
    }

    @Test
    fun aBikeInGearWithTheThrottleOpenOrAnEcuErrorRefusesAndNoLinkDisablesTheRefresh() {
        val bike = connectedBike()
        bike.wheelSpeed = 0f
        bike.gearPosition = 2
        assertEquals("not allowed", gate())
        bike.gearPosition = 0
        bike.throttlePosition = 5f
        assertEquals("not allowed", gate())
        bike.throttlePosition = 0f
        bike.fiEcuCommunicationError = 1
        assertEquals("not allowed", gate())
        bike.fiEcuCommunicationError = 0
        assertEquals("allowed", gate())

        bike.bluetoothOff()
        until { BLEManager.state.get() != BLEConnectionState.CONNECTED }
        assertEquals("not enabled", gate())
    }
}
