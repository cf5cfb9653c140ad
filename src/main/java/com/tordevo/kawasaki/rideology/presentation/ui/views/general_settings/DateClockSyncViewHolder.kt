/*
 * Binds a row with a sync switch and an arrow button whose rotation shows whether a section is
 * expanded. The switch reports each change to the listener. Tapping the row flips the local
 * expanded flag, animates the arrow and then notifies the listener, so changing the section is up
 * to the caller. A later bind resets the switch and the flag from the caller's values without
 * animation, so the caller's state replaces local taps.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

import android.view.View
import android.widget.Button

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.TuningGeneralDateClockSyncBinding

class DateClockSyncViewHolder(
    view: View,
    private val mListener: DateClockSyncViewHolderListener
) :
    RecyclerView.ViewHolder(view) {
    private var binding: TuningGeneralDateClockSyncBinding =
        TuningGeneralDateClockSyncBinding.bind(view)
    private val mSwitch: SwitchCompat = binding.switch1
    private val mCollapseButton: Button = binding.button
    private val container : ConstraintLayout = binding.container
    private var mExpanded = false

    fun bind(syncEnable: Boolean, expanded: Boolean) {
        // Detached before isChecked is set, so restoring the bound value does not reach the
        // listener as a user change.
        mSwitch.setOnCheckedChangeListener(null)
        mSwitch.isChecked = syncEnable

        container.setOnClickListener {
            mExpanded = !mExpanded
            updateCollapseButton(true)

            mListener.onDateClockSyncExpandCollapseClicked()
        }
        mSwitch.setOnCheckedChangeListener { _, checked ->
            mListener.onDateClockSyncSwitchChanged(checked)
        }
        mExpanded = expanded
        updateCollapseButton(false)
    }

    /**
     * When expanded the arrow sits at 180 degrees, and when collapsed at 0. Animated moves take
     * 300 ms, and others jump at once.
     */
    private fun updateCollapseButton(animated: Boolean){
        if(mExpanded){
            if (animated){
                mCollapseButton.animate().rotation(ANGLE_EXPANDED).setDuration(ANIM_DURATION).start()
            }
            else{
                mCollapseButton.rotation = ANGLE_EXPANDED
            }
        }
        else{
            if (animated){
                mCollapseButton.animate().rotation(ANGLE_COLLAPSED).setDuration(ANIM_DURATION).start()
            }
            else{
                mCollapseButton.rotation = ANGLE_COLLAPSED
            }
        }
    }

    companion object{
        private const val ANGLE_EXPANDED = 180f
        private const val ANGLE_COLLAPSED = 0f
        private const val ANIM_DURATION = 300L
    }
}
