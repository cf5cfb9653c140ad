package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_information

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Transformation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tordevo.kawasaki.rideology.AppHost
import com.tordevo.kawasaki.rideology.RideologyApp
import com.tordevo.kawasaki.rideology.bike.FakeBike
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.BLEManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.domain.model.ble_connection.BLEConnectionState
import com.tordevo.kawasaki.rideology.permissions.PermissionsController
import com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information.RiderInfoAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView

/**
 * The Vehicle info tab from the app's start, against the bike stand-in: tiles from the bike's
 * PDUs in the units and date format of the bike's general settings, unsupported tiles dimmed,
 * pull to refresh through the manual-refresh gate, and an order set by drag that the next start
 * keeps, with the values stored for the model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class RiderInfoFragmentTest {

    private val host = AppHost()
    private var bike: FakeBike? = null

    @After
    fun bikeOff() {
        ShadowView.setUseRealViewAnimations(false)
        bike?.bluetoothOff()
    }

    @Test
    fun tilesFollowTheBikeAndKeepTheirOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_D, name = "Ninja-Test").also { bike = it }
        bike.unitDistanceAndSpeed = 1
        bike.unitMileage = 2
        bike.dateFormat = 2
        bike.serviceNotify = 3
        bike.oilChangeNotify = 3
        bike.riderSettingNotify = 3
        var screen = host.launch()
        for (label in listOf("Agree and continue", "Agree and continue", "Settings", "Vehicle pairing", "Ninja-Test", "Connect")) {
            screen = host.press(screen, label)
        }
        screen = connected(screen)
        screen = host.press(screen, "Vehicle Info")

        // Model D has no lean angle and no fuel consumption: those tiles are dimmed.
        val shown = listOf(
            listOf("Odometer", "12345 mile") to 1f,
            listOf("Trips", "Trip A", "123.4 mile", "Trip B", "56.7 mile") to 1f,
            listOf("Total time", "04 h 10 m") to 1f,
            listOf("Range", "240 mile") to 1f,
            listOf("Fuel level", "E", "F") to 1f,
            listOf("Mileage", "18.5  MPG US") to 1f,
            listOf("Fuel consumption", "---") to 0.3f,
            listOf("Average speed", "48 mph") to 1f,
            listOf("Max lean angle", "Left", "N/A", "Right", "N/A") to 0.3f,
            listOf("Next service", "At", "6000 mile", "By", "03/01/2025") to 1f,
            listOf("Oil change", "In", "3000 mile", "By", "09/15/2025") to 1f,
            listOf("Rider", "1000 mile") to 1f,
            listOf("Battery", "12.6 V") to 1f,
        )
        var tiles = tiles(screen)
        val end = System.currentTimeMillis() + 20000
        while (tiles != shown && System.currentTimeMillis() < end) {
            // The bike's answers still on their way (tiles() runs the app on as it scrolls).
            Thread.sleep(500)
            tiles = tiles(screen)
        }
        assertEquals(shown, tiles)

        // Pull to refresh: a moving bike is not asked again; a stopped one is.
        bike.wheelSpeed = 30f
        host.followUntil(pull(screen)) { dialogTexts().isNotEmpty() }
        assertEquals(listOf("Stop your vehicle", "Make sure the gear is in neutral."), dialogTexts().take(2))
        ShadowDialog.getLatestDialog().dismiss()
        bike.wheelSpeed = 0f
        bike.odometer = 12400
        host.followUntil(pull(screen)) { (list(screen).findViewHolderForAdapterPosition(0)?.itemView as? ViewGroup)
            ?.let { tile -> views(tile).any { it is TextView && it.text.toString() == "12400 mile" } } == true }
        assertEquals(listOf("Odometer", "12400 mile"), tiles(screen).first().first)

        // Without a link the gate cannot tell whether the bike stands still.
        bike.bluetoothOff()
        screen = host.follow(screen, 2000)
        host.followUntil(pull(screen)) { dialogTexts().isNotEmpty() }
        assertEquals(listOf("Could not determine whether the vehicle is stopped", "Check the connection or update the app."),
            dialogTexts().take(2))
        ShadowDialog.getLatestDialog().dismiss()

        // Trips dragged below Total time.
        drag(screen, from = 1, to = 2)
        val order = listOf("Odometer", "Total time", "Trips", "Range", "Fuel level", "Mileage", "Fuel consumption",
            "Average speed", "Max lean angle", "Next service", "Oil change", "Rider", "Battery")
        assertEquals(order, tiles(screen).map { it.first.first() })

        // The next start keeps the order and shows what was stored for the model.
        screen = host.launch()
        val again = tiles(screen)
        assertEquals(order, again.map { it.first.first() })
        assertEquals(listOf("Odometer", "12400 mile"), again.first().first)
    }

    private fun connected(start: Activity): Activity =
        settle(host.followUntil(start) { BLEManager.state.get() == BLEConnectionState.CONNECTED })

    /**
     * Lets the app's exchange with the bike run to its end: 4 s of the app's time, about as much
     * real time for the BLE threads, so the app's timers do not outrun the bike's answers.
     */
    private fun settle(screen: Activity): Activity {
        var current = screen
        repeat(40) { current = host.follow(current, 100); Thread.sleep(100) }
        return current
    }

    private fun list(screen: Activity): RecyclerView =
        views(screen.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is RiderInfoAdapter }

    /** Each tile's texts with its alpha, the list scrolled through as a user would. */
    private fun tiles(screen: Activity): List<Pair<List<String>, Float>> {
        val list = list(screen)
        return (0 until list.adapter!!.itemCount).map { position ->
            list.scrollToPosition(position)
            host.follow(screen, 200)
            val item = list.findViewHolderForAdapterPosition(position)!!.itemView
            views(item).filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }
                .map { it.text.toString() } to item.alpha
        }.also { list.scrollToPosition(0); host.follow(screen, 200) }
    }

    /** A finger pulls the list down from its top and lets go. */
    private fun pull(screen: Activity): Activity {
        val layout = list(screen).parent as SwipeRefreshLayout
        val at = IntArray(2).also { layout.getLocationInWindow(it) }
        val x = at[0] + layout.width / 2f
        val y = at[1] + 20f
        ShadowView.setUseRealViewAnimations(true)
        gesture(screen, x, listOf(y) + (1..10).map { y + it * 60f })
        frames(screen, layout)
        ShadowView.setUseRealViewAnimations(false)
        return screen
    }


    /** A finger holds the tile at [from] until the drag starts, moves it over the next tile [to] and lets go. */
    private fun drag(screen: Activity, from: Int, to: Int) {
        val list = list(screen)
        val item = list.findViewHolderForAdapterPosition(from)!!.itemView
        val target = list.findViewHolderForAdapterPosition(to)!!.itemView
        val at = IntArray(2).also { list.getLocationInWindow(it) }
        val x = at[0] + item.left + item.width / 2f
        val y = at[1] + item.top + item.height / 2f
        // Past the middle of the tile at [to], so that the two trade places.
        val endY = at[1] + target.top + target.height / 2f + (target.top - item.top).coerceIn(-1, 1) * target.height / 4f
        gesture(screen, x, listOf(y) + (1..10).map { y + (endY - y) * it / 10 }, holdMillis = 1000)
        host.follow(screen, 1000)
    }

    /** Down at the first y, moves through the others (a frame apart), up at the last. */
    private fun gesture(screen: Activity, x: Float, ys: List<Float>, holdMillis: Long = 0) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            screen.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, ys.first())
        if (holdMillis > 0) host.follow(screen, holdMillis)
        ys.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it); host.follow(screen, 100) }
        send(MotionEvent.ACTION_UP, ys.last())
    }

    /**
     * The display's part Robolectric leaves out: frames run the view animations under [root] to
     * their end and tell each view its animation ended, as drawing does.
     */
    private fun frames(screen: Activity, root: View) {
        val ended = View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }
        repeat(20) {
            views(root).forEach { view ->
                val animation = view.animation ?: return@forEach
                val parent = view.parent as View
                if (!animation.isInitialized) animation.initialize(view.width, view.height, parent.width, parent.height)
                if (!animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), Transformation())) {
                    view.clearAnimation()
                    ended.invoke(view)
                }
            }
            host.follow(screen, 100)
        }
    }

    private fun dialogTexts(): List<String> {
        val dialog = ShadowDialog.getLatestDialog() ?: return emptyList()
        if (!dialog.isShowing) return emptyList()
        return views(dialog.window!!.decorView).filterIsInstance<TextView>()
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }.filter { it.isNotEmpty() }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
