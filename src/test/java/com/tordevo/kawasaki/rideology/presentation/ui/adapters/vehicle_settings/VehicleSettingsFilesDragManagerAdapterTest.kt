/*
 * Puts three proxy files into the files adapter, lays them out in a horizontal RecyclerView and
 * drags the first file two steps with the drag callback. The listener only records
 * onVehicleSettingsPositionsChanged calls. The test checks that nothing is reported while the file
 * moves, and that clearView reports one move from the start position to the final one.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Dragging a settings file along the file list moves it step by step on screen and reports the
 * whole move once, on drop, so the new positions are stored.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleSettingsFilesDragManagerAdapterTest {

    /**
     * The id also serves as the position. Any other method returns null, which a proxy can't
     * unbox, so the adapter must not call other getters with a primitive return type.
     */
    private fun file(id: Int, name: String) = Proxy.newProxyInstance(
        VehicleSettingsInterface::class.java.classLoader, arrayOf(VehicleSettingsInterface::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getID", "getSettingPosition" -> id
            "getFileNameValue" -> name
            "getCommentsValue" -> ""
            else -> null
        }
    } as VehicleSettingsInterface

    @Test
    fun dropReportsTheWholeMove() {
        val moves = ArrayList<List<Int>>()
        val adapter = VehicleSettingsFilesAdapter(object : VehicleSettingsFilesAdapterListener {
            override fun onClickVehicleSettingsFile(vs: VehicleSettingsInterface, model: VehicleModel) {}
            override fun onShowVehicleSettingsFileOptions(id: Int, name: String, model: VehicleModel) {}
            override fun onVehicleSettingsPositionsChanged(fromPosition: Int, toPosition: Int, selectedPosition: Int) {
                moves.add(listOf(fromPosition, toPosition, selectedPosition))
            }
            override fun onSwapVehicleSettingsFiles() {}
        })
        // Position 1, file B, is passed as the selected file.
        adapter.setFiles(listOf(file(0, "A"), file(1, "B"), file(2, "C")), VehicleModel(5), 1)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            // The list is horizontal to match the LEFT and RIGHT drag directions below.
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        }
        list.adapter = adapter
        activity.setContentView(list)
        // The 20000 px width lets all three files be laid out, so each holder lookup finds a view.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 20000, 400)

        // The drag the fragment installs: left and right.
        val drag = VehicleSettingsFilesDragManagerAdapter(adapter, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
        val dragged = list.findViewHolderForAdapterPosition(0)!!
        drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)!!)
        // Laying out again after the first move updates the holders' positions before position 2
        // is looked up.
        list.layout(0, 0, 20000, 400)
        drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)!!)
        // Moving a file step by step reports nothing yet.
        assertEquals(emptyList<List<Int>>(), moves)
        drag.clearView(list, dragged)

        // One report on drop: from 0, the first move's start, to 2, the last move's target, not
        // the two single steps. The selected position stays the 1 passed to setFiles.
        assertEquals(listOf(listOf(0, 2, 1)), moves)
    }
}
