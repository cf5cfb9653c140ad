/*
 * Lays out a real RecyclerView so that the drag callback has view holders to work with. The test
 * drags the first tile two steps down with onMove and ends the drag with clearView. It then builds
 * a new adapter and checks that its featuresOrder shows the new order, which proves the order
 * outlives the adapter that was dragged.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A vehicle information tile dragged to another place stays there: the next list the app builds
 * has the new order.
 */
@RunWith(RobolectricTestRunner::class)
class RiderInfoDragManagerAdapterTest {

    @Test
    fun draggedTileKeepsItsPlace() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = RiderInfoAdapter()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(list)
        // The exact 20000 px height lets the first three rows all be laid out, so the holder
        // lookups below return non-null.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1080, 20000)
        val before = (0..2).map { adapter.featuresOrder[it] }

        // The drag the fragment installs: up and down.
        val drag = RiderInfoDragManagerAdapter(adapter, ItemTouchHelper.UP or ItemTouchHelper.DOWN)
        val dragged = list.findViewHolderForAdapterPosition(0)!!
        drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)!!)
        // Laying out again after the first move updates the holders' positions before position 2
        // is looked up.
        list.layout(0, 0, 1080, 20000)
        drag.onMove(list, dragged, list.findViewHolderForAdapterPosition(2)!!)
        // The drag ends here; the order is read only afterwards.
        drag.clearView(list, dragged)

        // [a, b, c] becomes [b, a, c] after the first move and [b, c, a] after the second.
        assertEquals(listOf(before[1], before[2], before[0]), (0..2).map { RiderInfoAdapter().featuresOrder[it] })
    }
}
