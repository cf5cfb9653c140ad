package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_information

import android.app.Activity
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class InfoExplore {
    @Test
    fun explore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_F, name = "Ninja-Test")
        val host = AppHost()
        var screen = host.launch()
        for (label in System.getProperty("press", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            if (label == "untilConnected") {
                val end = System.currentTimeMillis() + 20000
                while (com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager.state.get() != com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState.CONNECTED && System.currentTimeMillis() < end) { screen = host.follow(screen, 100); Thread.sleep(50) }
                println(">> state ${com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager.state.get()}")
                screen = host.follow(screen, 3000); print(screen); continue
            }
            if (label.startsWith("wait")) { screen = host.follow(screen, label.removePrefix("wait").toLong()); print(screen); continue }
            println(">> press \"$label\"")
            screen = host.press(screen, label)
            print(screen)
        }
        println(">> requests ${bike.requests}")
    }

    private fun print(activity: Activity) {
        println("== ${activity.javaClass.simpleName} ==")
        AppHost.texts(activity).forEach { println("   $it") }
    }
}
