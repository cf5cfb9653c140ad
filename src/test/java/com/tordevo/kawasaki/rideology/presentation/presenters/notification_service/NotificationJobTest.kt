package com.tordevo.kawasaki.rideology.presentation.presenters.notification_service

import android.app.Activity
import android.app.Notification
import android.bluetooth.BluetoothGattDescriptor
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.service.notification.StatusBarNotification
import android.telephony.TelephonyManager
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.notification_center.NotificationManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.ServiceConstants
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 14: phone notifications and calls reach the connected bike, as icon counts or ANCS packets by model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class NotificationJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val host = AppHost()
    private var postTime = 1000L
    private var bike: FakeBike? = null

    /** The counts live as long as the process: each test starts from a phone with no notifications. */
    @Before
    fun noNotificationsYet() = NotificationManager.run {
        resetIncommingCall(); resetMissedCall(0); remSocial(0); remEmail(0)
    }

    /** BLEManager lives as long as the process: each test starts with no bike linked. */
    @Before
    fun noBikeLinkedYet() {
        BLEManager.device = Variable(null)
        BLEManager.state = Variable(BLEConnectionState.DISCONNECTED)
    }

    @After
    fun bluetoothOff() {
        bike?.bluetoothOff()
    }

    /** Starts the app, connects [name] from Settings and returns the notification listener the app started. */
    private fun connectFromSettings(name: String): Pair<Activity, NotificationService> {
        var screen = host.launch()
        screen = host.press(screen, "Agree and continue")
        screen = host.press(host.press(screen, "Agree and continue"), "Settings")
        screen = host.press(host.press(host.press(screen, "Vehicle pairing"), name), "Connect")
        screen = waitFor(screen) { BLEManager.state.get() == BLEConnectionState.CONNECTED }
        return screen to host.service(Intent(app, NotificationService::class.java)) as NotificationService
    }

    private fun waitFor(screen: Activity, condition: () -> Boolean): Activity {
        var current = screen
        val end = System.nanoTime() + 15_000_000_000L
        while (!condition() && System.nanoTime() < end) current = host.follow(current, 200)
        return current
    }

    /** The system's part: the notification becomes (or, updated, stays) active, then the listener is told. */
    private fun post(listener: NotificationService, pkg: String, id: Int): StatusBarNotification {
        val sbn = StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, 0, Notification(),
            Process.myUserHandle(), postTime++)
        if (listener.activeNotifications.none { it.key == sbn.key }) shadowOf(listener).addActiveNotification(sbn)
        listener.onNotificationPosted(sbn)
        return sbn
    }

    private fun remove(listener: NotificationService, sbn: StatusBarNotification) {
        listener.cancelNotification(sbn.key)
        listener.onNotificationRemoved(sbn)
    }

    @Test
    fun postedAndRemovedNotificationsAndCallsReachTheBikeAsIconCounts() {
        shadowOf(app).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_D, name = "ZX-Notify").also { bike = it }
        var (screen, listener) = connectFromSettings("ZX-Notify")
        assertEquals("Connected", AppHost.texts(host.press(screen, "Vehicle Info")).first { it.startsWith("Connect") })

        // In call, missed call, social and e-mail counts of each PDU the bike receives after [step].
        fun icons(step: () -> Unit): List<Int> {
            val before = bike.notifyIcons.size
            step()
            screen = waitFor(screen) { bike.notifyIcons.size > before }
            return bike.notifyIcons.last().let { listOf(it[1], it[2], it[4], it[6]) }
        }

        lateinit var mail: StatusBarNotification
        lateinit var missed: StatusBarNotification
        assertEquals(listOf(0, 0, 0, 1), icons { mail = post(listener, "com.google.android.gm", 1) })
        assertEquals(listOf(0, 0, 1, 1), icons { post(listener, "com.whatsapp", 2) })
        assertEquals(listOf(0, 1, 1, 1), icons { missed = post(listener, "com.google.android.dialer", 3) })
        // An updated notification is still one active notification: counted once.
        assertEquals(listOf(0, 1, 1, 1), icons { post(listener, "com.google.android.gm", 1) })
        assertEquals(listOf(0, 1, 1, 0), icons { remove(listener, mail) })
        // The last missed call dismissed resets the missed-call icon.
        assertEquals(listOf(0, 0, 1, 0), icons { remove(listener, missed) })
        // A package of no supported group sends nothing.
        val sent = bike.notifyIcons.size
        post(listener, "com.example.game", 4)
        screen = host.follow(screen, 1000)
        assertEquals(sent, bike.notifyIcons.size)

        // The phone's call state: ringing counts an incoming call; back to idle resets the in-call icon.
        val phone = shadowOf(app.getSystemService(TelephonyManager::class.java))
        assertEquals(listOf(1, 0, 1, 0), icons { phone.setCallState(TelephonyManager.CALL_STATE_RINGING) })
        assertEquals(listOf(0, 0, 1, 0), icons { phone.setCallState(TelephonyManager.CALL_STATE_IDLE) })
    }

    @Test
    fun ancsModelsGetANotificationSourcePacketOnceTheBikeSubscribes() {
        shadowOf(app).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_A, name = "ZX-Ancs").also { bike = it }
        // The app's own connect, as the pairing screen calls it.
        BLEManager.setup()
        BLEManager.connect(bike.address).subscribe()
        val end = System.nanoTime() + 15_000_000_000L
        while (BLEManager.state.get() != BLEConnectionState.CONNECTED && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val listener = Robolectric.buildService(NotificationService::class.java).create().get()
        val server = BLEManager.gattServer!!
        val source = server.getService(ServiceConstants.ANCS_SERVICE_UUID)
            .getCharacteristic(ServiceConstants.ANCS_NOTIFICATION_SOURCE_UUID)

        fun packetAfter(pkg: String): ByteArray {
            post(listener, pkg, 1)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(500)
            return source.value
        }

        // Nothing is notified before the bike enables the Notification Source.
        assertArrayEquals(byteArrayOf(0x00), packetAfter("com.whatsapp"))
        shadowOf(server).gattServerCallback.onDescriptorWriteRequest(BLEManager.btDevice, 1,
            source.getDescriptor(ServiceConstants.UUID_CCCD), false, true, 0, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
        // Added (0), flags 26, category e-mail (6), one active, UID the notification's post time (1001).
        assertArrayEquals(byteArrayOf(0, 26, 6, 1, 0xE9.toByte(), 0x03, 0, 0), packetAfter("com.google.android.gm"))
    }
}
