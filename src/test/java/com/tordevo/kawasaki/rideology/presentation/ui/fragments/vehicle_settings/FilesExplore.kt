package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_settings

import android.app.Activity
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilesExplore {
    private fun p(tag: String, a: Activity) {
        println("== $tag ${a.javaClass.simpleName} state=${BLEManager.state.get()}")
        AppHost.texts(a).forEach { println("   $it") }
    }

    @Test
    fun explore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_B, name = "Ninja-Test")
        bike.powerMode = 2; bike.kebc = 1; bike.loadAdjustment = 6; bike.preloadMode = 1; bike.presetMode = 2; bike.kecsMode = 2
        val host = AppHost()
        var s = host.launch()
        s = host.press(s, "Agree and continue")
        s = host.press(s, "Agree and continue")
        org.robolectric.shadows.ShadowLog.stream = System.out
        BLEManager.connect(bike.address).subscribe({}, { println(">> connect error $it") })
        s = host.follow(s, 10000); p("connected", s); s = host.follow(s, 5000)
        s = host.press(s, "Tuning"); p("tuning", s)
        println(">> bike writes: requests=${bike.requests} files=${bike.settingsFileNames}")
        println(">> dialog: ${ShadowDialog.getLatestDialog()}")
    }
}
