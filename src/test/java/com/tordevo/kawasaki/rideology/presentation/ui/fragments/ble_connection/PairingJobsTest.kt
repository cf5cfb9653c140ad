package com.tordevo.kawasaki.rideology.presentation.ui.fragments.ble_connection

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduControlPoint
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.interactors.ble_connection.GetDeviceUseCase
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEDevice
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import com.tordevo.kawasaki.rideology.presentation.ui.activities.DoneFromPairingActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.main.MainActivity
import com.tordevo.kawasaki.rideology.presentation.ui.activities.InfoFromPairingActivity
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.ble_connection.PairingAdapter
import io.reactivex.observers.DisposableSingleObserver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 4 to 7 from the app's start against the bike stand-in: the pairing list, Connect (with a
 * dropped link and Bluetooth off), renaming the cluster and clearing the paired devices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class PairingJobsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = AppHost()
    private var bike: FakeBike? = null

    /** A fresh process: BLEManager is an object, so what an earlier test left in it goes. */
    @Before
    fun freshProcess() {
        // What an earlier test's link still reports while it goes down lands before the reset.
        Thread.sleep(1000)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        BLEManager.device = Variable(null)
        BLEManager.state = Variable(BLEConnectionState.DISCONNECTED)
        shadowOf(app).grantPermissions(*PermissionsController().getPermissions())
    }

    @After
    fun bikeOff() {
        bike?.bluetoothOff()
    }

    @Test
    fun pairingListsConnectablePairedAndScannedBikesWithSignalRefreshesAndAsksForLocation() {
        install(rssi = -20)
        // Bonded to the phone: one the app connected to in an earlier run, one it never did.
        bonded("11:22:33:44:55:01", "Old-Bike", savedByTheApp = true)
        bonded("11:22:33:44:55:02", "Neighbour-Bike", savedByTheApp = false)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)

        val screen = host.press(settings(), "Vehicle pairing")

        val prompt = ShadowDialog.getLatestDialog()
        prompt.findViewById<View>(R.id.buttonEnable)!!.performClick()
        assertFalse(prompt.isShowing)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).nextStartedActivity.action)

        assertEquals(mapOf(NAME to R.drawable.ic_signal_high, "Old-Bike" to R.drawable.ic_signal_high), listed(screen))

        // A bike that comes in range shows after a refresh.
        FakeBike.install(name = "Far-Bike", address = "11:22:33:44:55:03", rssi = -80)
        val refreshed = host.press(screen, R.id.actionRight)
        assertEquals(
            mapOf(NAME to R.drawable.ic_signal_high, "Old-Bike" to R.drawable.ic_signal_high, "Far-Bike" to R.drawable.ic_signal_low),
            listed(refreshed)
        )
    }

    @Test
    fun connectReadsTheModelShowsConnectedReconnectsAfterADropAndShowsBluetoothOff() {
        val bike = install(model = VehicleModel.MODEL_ID_C)
        val device = host.press(host.press(settings(), "Vehicle pairing"), NAME)
        assertTrue(AppHost.texts(device).toString(), AppHost.texts(device).containsAll(listOf("Device", NAME, "Connect")))
        assertFalse(AppHost.texts(device).contains("Forget device"))

        var screen = connect(device)

        // The app asks the bike for its model first and turns to the model's information.
        assertEquals(PduControlPoint.MessageType.MessageTypeEnum.REQUEST_VEHICLE_MODEL.rawValue, bike.requests.first())
        assertEquals(VehicleModel.MODEL_ID_C, VehicleModelDataSource.currentVehicleModelConnected.modelID)
        assertTrue(bike.phoneNames.contains("${Build.MANUFACTURER}-${Build.MODEL}"))
        val model = VehicleModel(VehicleModel.MODEL_ID_C).commercialName
        assertTrue(AppHost.texts(screen).containsAll(listOf(NAME, model, "Connected")))
        assertTrue(AppHost.texts(deviceScreen(screen)).containsAll(listOf(NAME, model, "Connected", "Forget device")))

        // The link drops: the app connects again, and stays connected once its reconnect timer's time is up.
        bike.dropLink()
        waitFor { bike.connections == 2 && BLEManager.state.get() == BLEConnectionState.CONNECTED }
        screen = host.follow(screen, 12000)
        assertEquals(BLEConnectionState.CONNECTED, BLEManager.state.get())
        assertTrue(AppHost.texts(host.press(screen, "Vehicle Info")).contains("Connected"))

        bike.bluetoothOff()
        screen = host.follow(screen)
        assertTrue(AppHost.texts(screen).contains(app.getString(R.string.bluetooth_off)))
    }

    @Test
    fun renamingWritesTheAdvertisingNameAndShowsItButRefusesEmptyOrNonBasicLatinNames() {
        val bike = install()
        // Answering as slowly as over a real link, the bike is connected after Connect has returned,
        // and the device screen it was tapped on stays.
        bike.answerDelayMillis = 200
        var screen = deviceScreen(connect(host.press(host.press(settings(), "Vehicle pairing"), NAME)))

        screen = host.press(screen, NAME)
        val dialog = ShadowDialog.getLatestDialog() ?: throw AssertionError("No rename dialog")
        assertEquals(listOf("Rename vehicle", NAME, "Cancel", "OK"), AppHost.texts(screen).takeLast(4))
        assertEquals(NAME, dialog.findViewById<EditText>(R.id.editTextName)!!.text.toString())
        assertEquals(app.getString(R.string.empty_name_not_allowed), enter(dialog, "  "))
        assertEquals(app.getString(R.string.special_characters_not_allowed), enter(dialog, "Café 400"))
        assertTrue(dialog.isShowing)

        enter(dialog, " My Ninja~1 ")
        waitFor { bike.advertisingNames.isNotEmpty() }
        screen = host.follow(screen)

        assertFalse(dialog.isShowing)
        assertEquals(listOf("My Ninja~1"), bike.advertisingNames)
        assertTrue(AppHost.texts(screen).contains("My Ninja~1"))
        assertEquals("My Ninja~1", BLEManager.device.get()!!.name)
        assertEquals("My Ninja~1", SharedPreferencesManager["${BLEManager.CUSTOM_NAME}-${bike.address}"])
    }

    @Test
    fun clearingPairedDevicesRenamesTheClusterToItsModelDeletesTheWhiteListAndForgetsTheBike() {
        val bike = install(model = VehicleModel.MODEL_ID_F)
        val main = deviceScreen(connect(host.press(host.press(settings(), "Vehicle pairing"), NAME)))

        // Through the tutorial to its done screen, which clears nothing when told not to.
        var screen = host.press(host.press(main, "Forget device"), "Start")
        screen = host.press(screen, "Skip")
        assertTrue(screen is DoneFromPairingActivity)
        assertTrue(host.press(screen, "Not now") is MainActivity)
        assertEquals(0, bike.whiteListDeletions)

        // Back on the main screen, the Settings tab shows the pairing list again.
        screen = host.press(deviceScreen(main), "Forget device")
        assertTrue(screen is InfoFromPairingActivity)
        screen = host.press(screen, "Clear devices")
        waitFor { bike.whiteListDeletions == 1 }

        assertTrue(screen is MainActivity)
        assertEquals(listOf(VehicleModel(VehicleModel.MODEL_ID_F).commercialName), bike.advertisingNames)
        assertFalse(SharedPreferencesManager.has(BLEManager.SHARED_PREF_DEVICE))
        assertTrue(BLEManager.getPairedDevices().none { it.address == bike.address })
    }

    /** With no bike known yet, the screens' lookup of the current bike ends in an error instead of waiting. */
    @Test
    fun lookingUpTheCurrentBikeWithNoneKnownEndsInAnError() {
        var failed = false
        GetDeviceUseCase().execute(object : DisposableSingleObserver<BLEDevice>() {
            override fun onSuccess(device: BLEDevice) {}
            override fun onError(e: Throwable) { failed = true }
        }, null)
        waitFor { failed }
    }

    private fun install(model: Int = VehicleModel.MODEL_ID_F, rssi: Int = -60): FakeBike =
        FakeBike.install(model = model, name = NAME, rssi = rssi).also { bike = it }

    private fun bonded(address: String, name: String, savedByTheApp: Boolean) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = adapter.getRemoteDevice(address)
        shadowOf(device).setName(name)
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(adapter).setBondedDevices(adapter.bondedDevices + device)
        if (savedByTheApp) {
            // Where BLEManager keeps the addresses of the bikes it has connected to.
            val preferences = app.getSharedPreferences("rideology_shared_preferences", Context.MODE_PRIVATE)
            preferences.edit().putStringSet("paired", preferences.getStringSet("paired", emptySet())!! + address).commit()
        }
    }

    /** From the launcher past the legal screen to the Settings tab. */
    private fun settings(): Activity {
        var screen = host.launch()
        for (label in listOf("Agree and continue", "Agree and continue", "Settings")) screen = host.press(screen, label)
        return screen
    }

    /** Taps Connect on the device screen and lets the app's exchange with the bike run. */
    private fun connect(device: Activity): Activity {
        val screen = host.press(device, "Connect")
        waitFor { BLEManager.state.get() == BLEConnectionState.CONNECTED }
        var settled = screen
        repeat(6) { settled = host.follow(settled, 500); Thread.sleep(50) }
        return settled
    }

    /** The Settings tab's device screen for the connected bike, reached from the list if the tab shows it. */
    private fun deviceScreen(screen: Activity): Activity {
        val settings = host.press(screen, "Settings")
        return if ("Device" in AppHost.texts(settings)) settings else host.press(settings, NAME)
    }

    /** BLE work runs on RxAndroidBle's threads in real time: wait (up to 20 s) with the app's clock held. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    /** Types [name] into the rename dialog, taps OK and returns the message it shows. */
    private fun enter(dialog: Dialog, name: String): String {
        dialog.findViewById<EditText>(R.id.editTextName)!!.setText(name)
        dialog.findViewById<View>(R.id.buttonOk)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.findViewById<TextView>(R.id.textMessage)!!.text.toString()
    }

    /** Each listed bike's name with the signal icon it shows. */
    private fun listed(screen: Activity): Map<String, Int> {
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is PairingAdapter }
        return (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.name)!!.text.toString() to
                shadowOf(it.findViewById<ImageView>(R.id.signal)!!.drawable).createdFromResId
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    companion object {
        private const val NAME = "Ninja-Test"
    }
}
