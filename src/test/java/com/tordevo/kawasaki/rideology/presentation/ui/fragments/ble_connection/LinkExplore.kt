package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

import android.app.Activity
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LinkExplore {
    private fun p(tag: String, a: Activity) {
        println("== $tag ${a.javaClass.simpleName} state=${BLEManager.state.get()} dev=${BLEManager.device.get()}")
        AppHost.texts(a).forEach { println("   $it") }
    }

    @Test
    fun explore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(name = "Ninja-Test")
        val host = AppHost()
        var s = host.launch()
        s = host.press(s, "Agree and continue")
        s = host.press(s, "Agree and continue")
        s = host.press(s, "Settings"); p("settings", s)
        s = host.press(s, "Vehicle pairing"); p("pairing", s)
        println(">> dialog: ${ShadowDialog.getLatestDialog()}")
        s = host.follow(s, 3000); p("pairing+3s", s)
        s = host.press(s, "Ninja-Test"); p("device", s)
        s = host.press(s, "Connect"); p("connect", s)
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end && BLEManager.state.get() != com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState.CONNECTED) s = host.follow(s, 200)
        s = host.follow(s, 1000); p("connected", s)
        println(">> bike writes: requests=${bike.requests} phone=${bike.phoneNames} files=${bike.settingsFileNames} conns=${bike.connections}")
        s = host.press(s, "Settings"); p("settings2", s)
        s = host.press(s, "Ninja-Test"); p("device2", s)
        s = host.press(s, "Ninja-Test"); p("rename tap", s)
        val d = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val edit = d.findViewById<android.widget.EditText>(com.tordevo.kawasaki.rideology.R.id.editTextName)!!
        println(">> dialog edit='${edit.text}'")
        edit.setText("Café"); d.findViewById<android.view.View>(com.tordevo.kawasaki.rideology.R.id.buttonOk)!!.performClick()
        println(">> msg='${d.findViewById<android.widget.TextView>(com.tordevo.kawasaki.rideology.R.id.textMessage)!!.text}' showing=${d.isShowing}")
        edit.setText("My Ninja"); d.findViewById<android.view.View>(com.tordevo.kawasaki.rideology.R.id.buttonOk)!!.performClick()
        s = host.follow(s, 1000); p("renamed", s)
        println(">> adv=${bike.advertisingNames} bike.name=${bike.name} dev=${BLEManager.device.get()?.name}")
        bike.dropLink(); s = host.follow(s, 300); p("dropped", s)
        val end2 = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end2 && BLEManager.state.get() != com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState.CONNECTED) s = host.follow(s, 200)
        s = host.follow(s, 1000); p("reconnected", s)
        println(">> conns=${bike.connections}")
        s = host.press(s, "Forget device"); p("forget", s)
        s = host.press(s, "Clear devices"); p("cleared", s)
        println(">> wl=${bike.whiteListDeletions} adv=${bike.advertisingNames} dev=${BLEManager.device.get()?.name}")
        bike.bluetoothOff(); s = host.follow(s, 1000); p("bt off", s)
    }
}
