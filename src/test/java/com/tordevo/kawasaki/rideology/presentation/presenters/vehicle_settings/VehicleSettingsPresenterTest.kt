package com.tordevo.kawasaki.rideology.presentation.presenters.vehicle_settings

import android.os.Looper
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The Tuning tab's send, download and file navigation are enabled by the paired model, and send
 * and download only while the bike is connected.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleSettingsPresenterTest {

    @After
    fun disconnect() {
        BLEManager.state.set(BLEConnectionState.DISCONNECTED)
    }

    /** The (send, download, navigation, model ID) the presenter gives its view for [modelID]. */
    private fun enabledFor(modelID: Int, state: BLEConnectionState): List<Any?> {
        VehicleModelDataSource.setLastVehicleModelPaired(VehicleModel(modelID))
        BLEManager.state.set(state)
        var enabled: List<Any?>? = null
        val view = Proxy.newProxyInstance(
            VehicleSettingsPresenterListener::class.java.classLoader,
            arrayOf(VehicleSettingsPresenterListener::class.java)
        ) { _, method, args ->
            if (method.name == "onEnableVehicleSettingsUI") enabled = args.toList()
            null
        } as VehicleSettingsPresenterListener
        val presenter = VehicleSettingsPresenter()
        presenter.setListener(view)
        presenter.requestModel()
        // The model is read on the presenter's executor and reported through the main looper.
        val end = System.currentTimeMillis() + 5000
        while (enabled == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return enabled ?: throw AssertionError("no onEnableVehicleSettingsUI for model $modelID")
    }

    @Test
    fun modelDecidesSendDownloadAndNavigation() {
        assertEquals(listOf(true, true, true, 9), enabledFor(9, BLEConnectionState.CONNECTED))
        assertEquals(listOf(false, true, false, 3), enabledFor(3, BLEConnectionState.CONNECTED))
        assertEquals(listOf(false, false, false, 21), enabledFor(21, BLEConnectionState.CONNECTED))
        // Without a link nothing can be sent or downloaded; navigation still follows the model.
        assertEquals(listOf(false, false, true, 9), enabledFor(9, BLEConnectionState.DISCONNECTED))
    }
}
