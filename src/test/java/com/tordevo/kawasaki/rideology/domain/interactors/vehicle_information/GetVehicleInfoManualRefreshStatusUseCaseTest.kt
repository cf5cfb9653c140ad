package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_information

import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.InlineExecutor
import com.tordevo.kawasaki.rideology.domain.TestLink
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The gate asks for the general settings, stores them, asks for the vehicle status and allows a
 * manual refresh only for a stopped bike, with the speed limit of the stored distance unit.
 */
@RunWith(RobolectricTestRunner::class)
class GetVehicleInfoManualRefreshStatusUseCaseTest {

    private class Recorder : GetVehicleInfoManualRefreshStatusUseCaseListener {
        val answers = ArrayList<String>()
        override fun onManualRefreshAllowed() { answers.add("allowed") }
        override fun onManualRefreshNotAllowed() { answers.add("not allowed") }
        override fun onManualRefreshNotEnable() { answers.add("not enabled") }
    }

    /** Runs the gate against a bike whose distance unit is [imperial] and whose status is given. */
    private fun gate(imperial: Boolean, speedRaw: Int, throttleRaw: Int): List<String> {
        val link = TestLink { request ->
            when (request[0].toInt()) {
                // General settings: the distance unit is bit 3 of payload byte 6.
                9 -> byteArrayOf(6, 0, 0, 0, 0, 0, 0, 0, if (imperial) 0x10 else 0, 0, 0)
                // Vehicle status: 15-bit speed, then error/gear, throttle, battery.
                8 -> byteArrayOf(4, 0, (speedRaw shr 8).toByte(), speedRaw.toByte(), 0, throttleRaw.toByte(), 120)
                else -> null
            }
        }
        link.install()
        BLEManager.state.set(BLEConnectionState.CONNECTED)
        VehicleModelDataSource.setCurrentConnectedVehicleModel(VehicleModel(3))
        val recorder = Recorder()
        GetVehicleInfoManualRefreshStatusUseCase(recorder, InlineExecutor).execute()
        return recorder.answers
    }

    @After
    fun disconnect() {
        BLEManager.state.set(BLEConnectionState.DISCONNECTED)
    }

    @Test
    fun speedLimitFollowsTheStoredUnit() {
        // 262 * 0.012207 = 3.2: below 4.99 km/h, above 3.11 mph.
        assertEquals(listOf("allowed"), gate(imperial = false, speedRaw = 262, throttleRaw = 0))
        assertEquals(listOf("not allowed"), gate(imperial = true, speedRaw = 262, throttleRaw = 0))
        assertEquals(listOf("allowed"), gate(imperial = true, speedRaw = 0, throttleRaw = 0))
    }

    @Test
    fun openThrottleRefusesAndNoLinkDisablesTheRefresh() {
        // 6 * 0.78125 = 4.6875, not below 4.6874.
        assertEquals(listOf("not allowed"), gate(imperial = false, speedRaw = 0, throttleRaw = 6))

        disconnect()
        val recorder = Recorder()
        GetVehicleInfoManualRefreshStatusUseCase(recorder, InlineExecutor).execute()
        assertEquals(listOf("not enabled"), recorder.answers)
    }
}
