/*
 * Drives a header row that holds a unit-sync switch and a rotating expand/collapse arrow. bind()
 * sets the expanded state from outside, snaps the arrow to match, and wires the switch and the row
 * tap to the listener. A tap flips the local state, animates the arrow and then notifies the
 * listener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

import android.view.View
import android.widget.Button

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.TuningGeneralUnitSyncBinding

class UnitSyncViewHolder(view: View, listener: UnitSyncViewHolderListener) : RecyclerView.ViewHolder(view) {
    private val binding: TuningGeneralUnitSyncBinding = TuningGeneralUnitSyncBinding.bind(view)
    private val mSwitch: SwitchCompat = binding.switch1
    private val mCollapseButton: Button = binding.button
    private val container: ConstraintLayout = binding.container
    private val mListener: UnitSyncViewHolderListener = listener
    /**
     * This is a local copy of the expanded state: bind() overwrites it and each tap flips it.
     */
    private var mExpanded: Boolean = false

    companion object {
        private const val ANIM_DURATION: Long = 300
        private const val ANGLE_COLLAPSED: Float = 0.0f
        private const val ANGLE_EXPANDED: Float = 180.0f
    }

    fun bind(expanded: Boolean) {
        mExpanded = expanded
        // No animation here, so a recycled row shows the right angle at once instead of spinning
        // into place.
        updateCollapseButton(false)
        mSwitch.setOnCheckedChangeListener { _, b -> mListener.onUnitSyncSwitchChanged(b) }
        container.setOnClickListener {
            // The state flips before the animation so the arrow turns toward the new state; for
            // example, a collapsed arrow at 0° rotates to 180° over 300 ms.
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapseClicked()
        }
    }

    private fun updateCollapseButton(animate: Boolean) {
        if (mExpanded) {
            if (animate) {
                mCollapseButton.animate()
                    .rotation(ANGLE_EXPANDED)
                    .setDuration(ANIM_DURATION).start()
            } else {
                mCollapseButton.rotation = ANGLE_EXPANDED
            }
        } else {
            if (animate) {
                mCollapseButton.animate()
                    .rotation(ANGLE_COLLAPSED)
                    .setDuration(ANIM_DURATION).start()
            } else {
                mCollapseButton.rotation = ANGLE_COLLAPSED
            }
        }
    }
}
