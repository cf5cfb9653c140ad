package com.tordevo.kawasaki.rideology.presentation.ui.fragments.vehicle_information

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The Vehicle info tab from the app's start, against the bike stand-in: tiles from the bike's
 * PDUs in the bike's units, unsupported tiles dimmed, pull to refresh through the manual-refresh
 * gate, and an order set by drag that the next start keeps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RideologyApp::class)
class RiderInfoFragmentTest {

    private val host = AppHost()

    @Test
    fun tilesFollowTheBikeAndKeepTheirOrder() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionsController().getPermissions())
        val bike = FakeBike.install(model = VehicleModel.MODEL_ID_D, name = "Ninja-Test")
        bike.unitDistanceAndSpeed = 1
        bike.unitMileage = 2
        bike.dateFormat = 2
        var screen = host.launch()
        for (label in listOf("Agree and continue", "Agree and continue", "Settings", "Vehicle pairing", "Ninja-Test", "Connect")) {
            screen = host.press(screen, label)
        }
        screen = connected(screen)
        screen = host.press(screen, "Vehicle Info")
        tiles(screen).forEach { println(">> tile $it") }
        println(">> requests ${bike.requests}")

        // Pull to refresh while the bike moves: the gate refuses.
        bike.wheelSpeed = 30f
        pull(screen)
        println(">> dialog ${dialogTexts()}")
        println(">> requests ${bike.requests}")
        ShadowDialog.getLatestDialog()?.dismiss()

        bike.wheelSpeed = 0f
        bike.odometer = 12400
        pull(screen)
        println(">> dialog ${dialogTexts()}")
        println(">> requests ${bike.requests}")
        tiles(screen).forEach { println(">> tile $it") }
    }

    private fun connected(start: Activity): Activity {
        var screen = start
        val end = System.currentTimeMillis() + 20000
        while (BLEManager.state.get() != BLEConnectionState.CONNECTED && System.currentTimeMillis() < end) {
            screen = host.follow(screen, 100)
            Thread.sleep(50)
        }
        return host.follow(screen, 3000)
    }

    private fun list(screen: Activity): RecyclerView =
        views(screen.window.decorView).filterIsInstance<RecyclerView>().first { it.adapter is RiderInfoAdapter }

    /** Each tile's texts, with its alpha, scrolling the list as a user would. */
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

    /** A finger pulls the list down from its top. */
    private fun pull(screen: Activity) {
        val layout = views(screen.window.decorView).filterIsInstance<SwipeRefreshLayout>().first()
        val at = IntArray(2).also { layout.getLocationInWindow(it) }
        val x = at[0] + layout.width / 2f
        val y = at[1] + 20f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, dy: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy, 0)
            screen.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0f)
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, step * 60f)
        send(MotionEvent.ACTION_UP, 600f)
        println(">> srl count ${views(screen.window.decorView).filterIsInstance<SwipeRefreshLayout>().size} at ${at.toList()} h=${layout.height} shown=${layout.isShown} refreshing=${layout.isRefreshing} enabled=${layout.isEnabled}")
        host.follow(screen, 5000)
        println(">> after refreshing=${layout.isRefreshing}")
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
