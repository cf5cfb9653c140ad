package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the items of the vehicle settings lists by space pixels. listType 0 is the horizontal
 * file list (space between files, side by side); any other type is a vertical list (space between
 * rows). The first item also gets the space before it.
 */
class VehicleSettingsFileListDecorator(private val space: Int, private val listType: Int) :
    RecyclerView.ItemDecoration() {

    companion object {
        private const val SETTING_FILES_LIST_TYPE = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        if (listType == SETTING_FILES_LIST_TYPE) {
            if (first) {
                outRect.left = space
            }
            outRect.right = space
        } else {
            if (first) {
                outRect.top = space
            }
            outRect.bottom = space
        }
    }
}
