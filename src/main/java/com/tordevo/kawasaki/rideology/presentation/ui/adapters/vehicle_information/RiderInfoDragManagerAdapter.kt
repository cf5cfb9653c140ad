package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_information

import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the vehicle information tiles be reordered by drag along dragDirs. Each step of the drag
 * moves the tile in the adapter (swapItems); on drop the new order is saved (updateFeaturesOrder).
 */
class RiderInfoDragManagerAdapter(
    private val adapter: RiderInfoAdapter,
    private val dragDirs: Int
) : ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "RiderInfoDragManager"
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
        // A data update during the drag leaves the tiles without a position until the next layout.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false
        }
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
            adapter.updateFeaturesOrder(mDragFrom, mDragTo)
        }
        mDragFrom = RecyclerView.NO_POSITION
        mDragTo = RecyclerView.NO_POSITION
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
