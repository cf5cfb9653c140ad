package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_settings

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.data_source.pdus.ControlPoint.PduControlPoint.MessageType.MessageTypeEnum
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import com.tordevo.kawasaki.rideology.data.Variable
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
 * The Tuning tab's vehicle settings from the app's start, with the bike stand-in (a VERSYS 1000)
 * connected: files kept and edited in their pickers, a file sent to the bike with each outcome,
 * and the bike's settings downloaded into the selected file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class VehicleSettingsFragmentTest {

    private val host = AppHost()
    private lateinit var bike: FakeBike
    private lateinit var screen: Activity

    /** A fresh process: BLEManager is an object, so what an earlier test left in it goes. */
    @Before
    fun freshProcess() {
        BLEManager.device = Variable(null)
        BLEManager.state = Variable(BLEConnectionState.DISCONNECTED)
    }

    @After
    fun bikeOff() {
        if (::bike.isInitialized) bike.bluetoothOff()
    }

    /** The app started, its legal pages agreed, the bike connected and the Tuning tab open. */
    private fun startOnTuning() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        bike = FakeBike.install(model = VehicleModel.MODEL_ID_B, name = "Versys-Test").apply {
            powerMode = 2; loadAdjustment = 6; preloadMode = 1; presetMode = 2; kecsMode = 2
        }
        screen = host.launch()
        screen = host.press(screen, "Agree and continue")
        screen = host.press(screen, "Agree and continue")
        // Connected through BLEManager, as the pairing screen's Connect does.
        BLEManager.connect(bike.address).subscribe({}, {})
        waitFor { BLEManager.state.get() == BLEConnectionState.CONNECTED }
        screen = host.follow(screen, 5000)
        screen = host.press(screen, "Tuning")
        settle()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        screen = host.follow(screen, 1000)
    }

    /** Lets the app's background work on opening a screen end, in real time as well. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        screen = host.follow(screen, 1000)
    }

    @Test
    fun filesAreMadeEditedAndKeptAcrossARestart() {
        startOnTuning()
        // The default file, made on the first connection and filled from the bike.
        assertEquals(listOf("Settings for VERSYS 1000*"), files())
        assertEquals("ROAD", value("Riding mode"))
        // The model's rows and actions: this model has no KEBC; send and download are offered.
        assertFalse(row("KEBC").findViewById<CompoundButton>(R.id.switch1)!!.isClickable)
        assertTrue(screen.findViewById<View>(R.id.btnSendFile)!!.isEnabled)

        // A rider mode asks for confirmation; it opens the rider rows to their pickers.
        tap("Riding mode", R.id.valueText); pick("Rider"); dialogPress("Yes")
        tap("Power mode", R.id.valueText); pick("Low")
        tap("KTRC", R.id.valueText); pick("2")
        tap("KECS mode", R.id.valueText); pick("Hard")
        tap("Front tension", R.id.valueText); pick("+2")
        tap("Front compression", R.id.valueText); pick("+3")
        tap("Rear tension", R.id.valueText); pick("-3")
        tap("Rear compression", R.id.valueText); pick("-4")
        tap("Payload mode", R.id.valueImage); pick("Rider + luggage")
        tap("Load adjustment", R.id.valueText); pick("+1")
        tap("KQS", R.id.switch1)
        val comments = row("Comments").findViewById<EditText>(R.id.valueEdit)!!
        comments.requestFocus(); comments.setText("Dry track")
        // The keyboard's Next key, which comes with no key event, does not commit; Done does.
        comments.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        comments.onEditorAction(EditorInfo.IME_ACTION_DONE)
        screen = host.follow(screen, 1000)

        // A new file, selected, renamed and copied; the renamed one deleted.
        screen = host.press(screen, R.id.add)
        screen = host.press(screen, "New file")
        options("New file"); screen = host.press(screen, "Rename")
        all(dialog().window!!.decorView).filterIsInstance<EditText>().single().setText("Track")
        dialogPress("OK")
        screen = host.press(screen, "Track"); options("Track"); screen = host.press(screen, "Copy")
        screen = host.press(screen, "Track"); options("Track"); screen = host.press(screen, "Delete")
        // File 0 can be neither deleted nor renamed.
        screen = host.press(screen, "Settings for VERSYS 1000"); options("Settings for VERSYS 1000")
        screen = host.press(screen, "Delete")
        options("Settings for VERSYS 1000"); screen = host.press(screen, "Rename")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(listOf("Settings for VERSYS 1000*", "Track Copy"), files())
        // Dragged behind the copy.
        drag(0, 1)
        assertEquals(listOf("Track Copy", "Settings for VERSYS 1000*"), files())

        // Started again: the files, their order and every value are read back from the store.
        screen = host.launch()
        // The app links up again with the saved bike, which shows the first file anew.
        waitFor { bike.connections == 2 && BLEManager.state.get() == BLEConnectionState.CONNECTED }
        screen = host.press(screen, "Tuning")
        settle()
        screen = host.press(screen, "Settings for VERSYS 1000")
        assertEquals(listOf("Track Copy", "Settings for VERSYS 1000*"), files())
        assertEquals(
            listOf("RIDER", "Low", "2", "Hard", "+2", "+3", "-3", "-4", "+1", "Dry track"),
            listOf("Riding mode", "Power mode", "KTRC", "KECS mode", "Front tension", "Front compression",
                "Rear tension", "Rear compression", "Load adjustment", "Comments").map { value(it) }
        )
        assertEquals(R.drawable.ic_payload_rl,
            shadowOf(row("Payload mode").findViewById<ImageView>(R.id.valueImage)!!.drawable).createdFromResId)
        assertTrue(row("KQS").findViewById<CompoundButton>(R.id.switch1)!!.isChecked)
    }

    @Test
    fun sendWritesTheFileToTheBikeAndShowsEachOutcome() {
        startOnTuning()
        tap("Riding mode", R.id.valueText); pick("Rider"); dialogPress("Yes")
        tap("KTRC", R.id.valueText); pick("2")
        tap("Front tension", R.id.valueText); pick("+2")
        tap("KQS", R.id.switch1)

        // A moving bike, a bike refusing the change, and a bike reporting a setting the model
        // needs as unset: nothing changes on the bike.
        bike.wheelSpeed = 20f
        assertEquals("Stop your vehicle", send())
        bike.wheelSpeed = 0f
        bike.refuseChanges = true
        assertEquals("Access denied", send())
        bike.refuseChanges = false
        bike.kecsMode = 0
        assertEquals("The vehicle rejected the settings", send())
        bike.kecsMode = 2
        assertEquals(listOf(1, 1, 2, 5, 0), listOf(bike.ktrc, bike.kqs, bike.presetMode, bike.frTens, bike.riderMode))

        // Sent: only what differs from the bike travels, then the file's name; the bike now holds
        // the file's settings.
        assertEquals("Settings applied", send())
        assertEquals(
            listOf(MessageTypeEnum.REQUEST_GENERAL_SETTINGS, MessageTypeEnum.REQUEST_VEHICLE_STATUS,
                MessageTypeEnum.REQUEST_VEHICLE_SETTINGS, MessageTypeEnum.CHANGE_VEHICLE_SETTINGS,
                MessageTypeEnum.BIKE_SETTINGS_FILE_NAME).map { it.rawValue },
            bike.requests
        )
        assertEquals(listOf(4, 2, 3, 2, 2, 2, 8, 5, 5, 5, 6, 1),
            listOf(bike.presetMode, bike.riderMode, bike.ktrc, bike.powerMode, bike.kqs, bike.kecsMode,
                bike.frTens, bike.frComp, bike.rrTens, bike.rrComp, bike.loadAdjustment, bike.preloadMode))
        assertEquals("Settings for VERS", bike.settingsFileNames.last())

        // No status answer within 3 s.
        bike.unanswered.add(MessageTypeEnum.REQUEST_VEHICLE_STATUS.rawValue)
        assertEquals("Could not determine whether the vehicle is stopped", send())
    }

    @Test
    fun downloadStoresTheBikesSettingsIntoTheSelectedFile() {
        startOnTuning()
        screen = host.press(screen, R.id.add)
        screen = host.press(screen, "New file")
        val newFile = listOf("Riding mode", "KTRC", "Front tension", "Load adjustment").map { value(it) }
        // Another file made: the list goes back to the first file, which is now the selected one.
        screen = host.press(screen, R.id.add)
        assertEquals(listOf("Settings for VERSYS 1000*", "New file", "New file"), files())

        bike.presetMode = 4; bike.riderMode = 2; bike.ktrc = 4; bike.frTens = 9; bike.loadAdjustment = 8
        screen = host.press(screen, "Download from vehicle")
        dialogPress("Yes")
        screen = host.follow(screen, 5000)

        assertEquals(listOf("RIDER", "3", "+3", "+2"), listOf("Riding mode", "KTRC", "Front tension", "Load adjustment").map { value(it) })
        screen = host.press(screen, "Settings for VERSYS 1000")
        assertEquals(listOf("RIDER", "3", "+3", "+2"), listOf("Riding mode", "KTRC", "Front tension", "Load adjustment").map { value(it) })
        // The file not selected is untouched.
        fileList().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        screen = host.follow(screen, 1000)
        assertEquals(newFile, listOf("Riding mode", "KTRC", "Front tension", "Load adjustment").map { value(it) })
    }

    // ---- The user's side of the screen ----

    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View) = all(view).filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { assertTrue("no dialog open", it.isShowing) }

    private fun dialogPress(text: String) {
        all(dialog().window!!.decorView).first { it is TextView && it.text.toString() == text }.performClick()
        screen = host.follow(screen, 1000)
    }

    /** Turns the open picker to [label] and closes the dialog, which is what commits the choice. */
    private fun pick(label: String) {
        val picker = all(dialog().window!!.decorView).filterIsInstance<NumberPicker>().single()
        // The wheel's own step when the user scrolls it: the value changes and listeners hear it.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }
            .invoke(picker, picker.displayedValues.indexOfFirst { it.equals(label, ignoreCase = true) }, true)
        dialog().cancel()
        screen = host.follow(screen, 1000)
    }

    private fun settingsList() = screen.findViewById<RecyclerView>(R.id.settingsRecyclerView)!!

    private fun fileList() = screen.findViewById<RecyclerView>(R.id.fileList)!!

    /** The settings row labelled [label], scrolled into view. */
    private fun row(label: String): View {
        val list = settingsList()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            screen = host.follow(screen, 200)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).firstOrNull() == label }?.let { return it }
        }
        throw AssertionError("no row $label")
    }

    private fun value(label: String): String = row(label).let { row ->
        row.findViewById<EditText>(R.id.valueEdit)?.text?.toString() ?: row.findViewById<TextView>(R.id.valueText)!!.text.toString()
    }

    private fun tap(label: String, id: Int) {
        row(label).findViewById<View>(id)!!.performClick()
        screen = host.follow(screen, 1000)
    }

    /** The files as listed, the selected one marked with a star. */
    private fun files(): List<String> = fileList().let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.left }
            .map { it.findViewById<TextView>(R.id.fileName)!!.text.toString() + if (it.isSelected) "*" else "" }
    }

    /** A long press on the file [name], which offers copy, delete and rename for the selected file. */
    private fun options(name: String) {
        (0 until fileList().childCount).map { fileList().getChildAt(it) }.first { texts(it).contains(name) }.performLongClick()
        screen = host.follow(screen, 1000)
    }

    /** Drags the file at [from] onto [to] and lets go, through the list's touch helper. */
    private fun drag(from: Int, to: Int) {
        val list = fileList()
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val dragged = list.findViewHolderForAdapterPosition(from)!!
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(to)!!)
        screen = host.follow(screen, 300)
        callback.clearView(list, dragged)
        screen = host.follow(screen, 1000)
    }

    /** Sends the selected file and returns the outcome the app shows, closing its dialog. */
    private fun send(): String {
        bike.controlPointWrites.clear()
        screen = host.press(screen, "Send to vehicle")
        assertTrue(texts(dialog().window!!.decorView).contains("Send the selected settings file to the vehicle?"))
        dialogPress("Yes")
        screen = host.follow(screen, 5000)
        val shown = texts(dialog().window!!.decorView).filter { it.isNotEmpty() }
        dialogPress("OK")
        return shown.first()
    }
}
