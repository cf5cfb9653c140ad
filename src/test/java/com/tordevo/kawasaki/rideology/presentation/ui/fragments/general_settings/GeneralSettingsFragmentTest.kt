/*
 * Drives the app through AppHost from launch to Tuning > General Settings with a connected
 * FakeBike, then reads the FakeBike's fields to see what each change did on the bike. Every test
 * must call generalSettings first: it grants permissions and notification access, installs the
 * bike and keeps it in the bike field so bikeOff can switch it off afterwards. The helpers toggle,
 * pick and close each act on the current screen or latest dialog and hand back the screen after
 * letting the app run on. Changes reach the bike asynchronously, so checks wait with
 * host.followUntil on a bike field or on shown text before asserting.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.fragments.general_settings

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduControlPoint.MessageType.MessageTypeEnum
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.general_settings.GeneralSettingsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

/**
 * Tuning > General Settings from the app's start, against the bike stand-in: the settings read
 * from the bike, each change sent as a change PDU that the bike takes, and the refusals the
 * code has (a moving bike, no notification access, no confirmation in time).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class GeneralSettingsFragmentTest {

    private val host = AppHost()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null until generalSettings installs a bike.
     */
    private var bike: FakeBike? = null

    @After
    fun bikeOff() {
        // The safe call keeps teardown from throwing when a test failed before a bike was
        // installed.
        bike?.bluetoothOff()
    }

    @Test
    fun changesReachTheBike() {
        val (bike, start) = generalSettings()
        var screen = start
        // The bike starts with shiftLamp 10, shown as 5000; one step to 11 shows 5250, so each
        // step is 250.
        shows(screen, "5000")

        // Call off: the change stamps the phone's clock, so the bike's clock (still at 2024) moves on.
        screen = close(toggle(screen, "Call notification"))
        // Comparing a Pair reports both values in one failure message.
        assertEquals(0 to Calendar.getInstance().get(Calendar.YEAR), bike.notifyCallAndMail to bike.year)

        // Shift lamp: the picker turns one step on, closing it sends the change.
        screen = host.press(screen, "5000")
        // The change reaches the bike asynchronously, so the wait is on the bike's field, not on
        // the screen.
        screen = host.followUntil(pick(screen)) { bike.shiftLamp == 11 }
        assertEquals(11, bike.shiftLamp)
        screen = close(screen)
        shows(screen, "5250")

        // Distance unit, after the confirmation the code asks for.
        screen = host.press(screen, "Sync units with the vehicle")
        screen = host.press(screen, "km")
        screen = pick(screen)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        screen = host.followUntil(screen) { bike.unitDistanceAndSpeed == 1 }
        assertEquals(1, bike.unitDistanceAndSpeed)
        screen = close(screen)
        // One step on from km sets unitDistanceAndSpeed to 1, which the list shows as mile.
        shows(screen, "mile")

        // Date and clock format.
        screen = host.press(screen, "Sync date and clock with the phone")
        screen = host.press(screen, "YYYY/MM/DD")
        screen = close(pick(screen))
        screen = host.press(screen, "12h")
        screen = close(pick(screen))
        // Each picker turned one step, taking both formats to 1, shown below as DD/MM/YYYY and
        // 24h.
        assertEquals(1 to 1, bike.dateFormat to bike.clockFormat)
        shows(screen, "DD/MM/YYYY", "24h")

        // E-mail on.
        host.followUntil(toggle(screen, "Email notification")) { bike.notifyCallAndMail == 2 }
        assertEquals(2, bike.notifyCallAndMail)
    }

    @Test
    fun aMovingBikeMissingAccessAndNoConfirmationAreReported() {
        val (bike, start) = generalSettings()
        var screen = start
        // A lambda, so each call counts again the CHANGE_GENERAL_SETTINGS requests the bike has
        // received so far.
        val changes = { bike.requests.count { it == MessageTypeEnum.CHANGE_GENERAL_SETTINGS.rawValue } }
        shows(screen, "5000")

        // With the wheel turning, the toggle is refused with a dialog and no change is sent.
        bike.wheelSpeed = 30f
        screen = toggle(screen, "Email notification")
        shows(screen, "Stop your vehicle", "Make sure the gear is in neutral.")
        screen = host.press(screen, "Stop your vehicle")

        bike.wheelSpeed = 0f
        // Clears the notification access that generalSettings gave, so the next toggle asks for
        // it.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        screen = host.followUntil(toggle(screen, "Email notification")) { dialogTexts().isNotEmpty() }
        assertEquals(listOf("Allow notification access"), dialogTexts().take(1))
        ShadowDialog.getLatestDialog().dismiss()
        // Neither refusal above sent a change to the bike.
        assertEquals(0, changes())

        bike.refuseChanges = true
        screen = host.press(screen, "5000")
        screen = pick(screen)
        shows(screen, "Could not determine whether the vehicle is stopped", "Make sure the meter is not waiting for a confirmation.")
        // One change went out, but with refuseChanges set the bike kept shiftLamp at 10.
        assertEquals(1 to 10, changes() to bike.shiftLamp)
    }

    /** From the start to Tuning > General Settings with the bike connected and notification access given. */
    private fun generalSettings(): Pair<FakeBike, Activity> {
        // Permissions are granted before launch.
        shadowOf(app).grantPermissions(*PermissionsController().getPermissions())
        // Notification access is read from this secure setting, which holds flattened
        // ComponentNames.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, "${app.packageName}.Listener").flattenToString())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_D, name = "Ninja-Test").also { bike = it }
        var screen = host.launch()
        // Labels are pressed in this order, each on the screen the previous press returned.
        for (label in listOf("Agree and continue", "Agree and continue", "Settings", "Vehicle pairing", "Ninja-Test", "Connect")) {
            screen = host.press(screen, label)
        }
        screen = host.followUntil(screen) { BLEManager.state.get() == BLEConnectionState.CONNECTED }
        // Three more seconds let the exchange with the bike finish before Tuning is opened.
        screen = host.press(host.follow(screen, 3000), "Tuning")
        return bike to host.press(screen, "General Settings")
    }

    private fun shows(screen: Activity, vararg texts: String) {
        // The condition reads the screen passed in; the assertion message lists what the returned
        // screen shows.
        val shown = AppHost.texts(host.followUntil(screen) { AppHost.texts(screen).containsAll(texts.toList()) })
        assertTrue("${texts.toList()} in $shown", shown.containsAll(texts.toList()))
    }

    /** Waits for the success message of a change and taps it away. */
    private fun close(screen: Activity): Activity =
        host.press(host.followUntil(screen) { AppHost.texts(screen).contains("Settings sent") }, "Settings sent")

    /** In the open picker, a tap below the middle turns the wheel on by one; back closes the picker. */
    private fun pick(screen: Activity): Activity {
        // The picker is the only NumberPicker in the latest dialog; single throws if there is none
        // or more than one.
        val dialog = ShadowDialog.getLatestDialog()
        val picker = views(dialog.window!!.decorView).filterIsInstance<NumberPicker>().single()
        val down = SystemClock.uptimeMillis()
        val x = picker.width / 2f
        // Four pixels above the bottom edge, well below the middle, so the tap turns the wheel
        // forward.
        val y = picker.height - 4f
        for ((action, time) in listOf(MotionEvent.ACTION_DOWN to down, MotionEvent.ACTION_UP to down + 10)) {
            MotionEvent.obtain(down, time, action, x, y, 0).also { picker.dispatchTouchEvent(it) }.recycle()
        }
        // Twenty rounds of 20 ms advance the scroll animation, since computeScroll is called by
        // hand here.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            picker.computeScroll()
        }
        dialog.onBackPressed()
        return host.follow(screen, 200)
    }

    /** Flips the switch of the settings row titled [title]. */
    private fun toggle(screen: Activity, title: String): Activity {
        val list = views(screen.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is GeneralSettingsAdapter }
        // findViewHolderForAdapterPosition is null for rows not laid out, so only laid-out rows
        // are searched; first throws when none has the title.
        val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { row -> views(row).any { it is TextView && it.text.toString() == title } }
        views(row).filterIsInstance<SwitchCompat>().single().performClick()
        return host.follow(screen, 200)
    }

    private fun dialogTexts(): List<String> {
        // A dismissed dialog yields an empty list, so waits on dialogTexts do not match an old
        // dialog.
        val dialog: Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        return views(dialog.window!!.decorView).filterIsInstance<TextView>()
            .filter { it.isShown }.map { it.text.toString() }.filter { it.isNotEmpty() }
    }

    /**
     * Depth-first, each view before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
