package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the settings files be reordered by drag along dragDirs. Each step of the drag moves the
 * file in the adapter (swapItems); on drop the whole move, from where the drag began to where the
 * file ended, is reported once (itemsMoved) so it is stored.
 */
class VehicleSettingsFilesDragManagerAdapter(
    private val adapter: VehicleSettingsFilesAdapter,
    private val dragDirs: Int
) : ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "VSFilesDragManager"
    }

    private var mDragFrom = RecyclerView.NO_POSITION
    private var mDragTo = RecyclerView.NO_POSITION

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(dragDirs, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (mDragFrom == RecyclerView.NO_POSITION) {
            mDragFrom = from
        }
        mDragTo = to
        adapter.swapItems(from, to)
        return true
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (mDragFrom != RecyclerView.NO_POSITION && mDragFrom != mDragTo) {
            Log.i(TAG, "clearView: moved $mDragFrom -> $mDragTo")
            adapter.itemsMoved(mDragFrom, mDragTo)
        }
        mDragFrom = RecyclerView.NO_POSITION
        mDragTo = RecyclerView.NO_POSITION
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
