/*
 * Binds an expandable RecyclerView row that shows a mode code as text, with a button whose
 * rotation marks whether the row is expanded. bind stores the code and the expanded flag, sets the
 * button angle without animation, styles the row through bindKECS, and attaches the same toggle to
 * the whole row and to the button. A toggle flips the local flag, animates the button to 180 or 0
 * degrees and notifies the listener. bindKECS picks colors, icon alpha, outline and text from the
 * enabled, error and modified flags, and it forces the code to 0 on error so the text reads as
 * error.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingKecsBinding

class VehicleSettingsKECSModeViewHolder(v: View, listener: VehicleSettingsKECSModeViewHolderListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
    /**
     * view and mView both hold the constructor's row view and are used interchangeably below.
     */
    val view: View
    private lateinit var binding: TuningRidingKecsBinding
    lateinit var value: TextView
    lateinit var label: TextView
    val icon: ImageView
    private lateinit var mView: View
    lateinit var baseLayout: ConstraintLayout
    lateinit var kecsView: ConstraintLayout
    private lateinit var buttonKECS: Button

    private lateinit var mListener: VehicleSettingsKECSModeViewHolderListener
    private var mKECS: Int
    /**
     * Overwritten on each bind and flipped by taps, so the button rotation can follow a tap before
     * the adapter rebinds.
     */
    private var mExpanded: Boolean = false

    init {
        view = v
        binding = TuningRidingKecsBinding.bind(view)
        mListener = listener
        mKECS = 255
        label = binding.labelText
        value = binding.valueText
        icon = binding.imageView
        baseLayout = binding.baseLayout
        kecsView = binding.KECSView
        buttonKECS = binding.buttonKECS
        mView = v
    }

    fun bind(kecs: Int, expanded: Boolean, enabled: Boolean, hasError: Boolean, wasModified: Boolean) {
        // Set data
        mKECS = kecs
        mExpanded = expanded
        // Set directly so a recycled holder shows the bound angle at once, instead of rotating
        // from the angle left by the previous row.
        updateCollapseButton(false)

        // Bind the KECS stuff
        bindKECS(enabled, hasError, wasModified)

        // The flag must flip before updateCollapseButton reads it; the listener is told only after
        // the animation has started.
        view.setOnClickListener{
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapseKECSClicked()
        }

        buttonKECS.setOnClickListener{
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapseKECSClicked()
        }
    }

    private fun bindKECS(enabled: Boolean, hasError: Boolean, wasModified: Boolean) {

        // The background is cleared first so that only the modified outline added below can
        // replace it.
        if (enabled) {
            mView.background = null
            label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))

            icon.imageAlpha = ALPHA_ENABLED

            // Zeroing mKECS makes the mapping below show the error text whatever code was bound;
            // it stays 0 until the next bind.
            if (hasError) {
                mKECS = 0

                value.setTextColor(ContextCompat.getColor(view.context, R.color.khiRed))
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                kecsView.setBackgroundColor(Color.TRANSPARENT)
            } else {
                value.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
                kecsView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent))

                // Green stroked rectangle, 10 px wide at alpha 100 of 255, drawn only for an
                // error-free row.
                if (wasModified) {
                    val drawable = ShapeDrawable()
                    drawable.shape = RectShape()
                    drawable.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                    drawable.paint.alpha = BORDER_ALPHA
                    drawable.paint.strokeWidth = STROKE_WIDTH
                    drawable.paint.style = Paint.Style.STROKE

                    mView.background = drawable
                }
            }

            // 0 is error, 1 hard, 2 normal, 3 soft and 255 unknown; any other code, such as 4,
            // shows three dashes.
            value.text = when(mKECS) {
                0 -> view.context.getString(R.string.error)
                1 -> view.context.getString(R.string.hard)
                2 -> view.context.getString(R.string.normal)
                3 -> view.context.getString(R.string.soft)
                255 -> view.context.getString(R.string.unknown)
                else -> "---"
            }

            // As a clickable child, the value takes its own taps, so tapping it asks for a mode
            // change rather than toggling the row.
            value.setOnClickListener{
                mListener.onKECSModeChanged()
            }
        } else {
            // Removes a tap handler left on this reused holder by an earlier enabled binding.
            value.setOnClickListener(null)
            mView.background = null

            // A disabled row with an error keeps full icon alpha and a white label, unlike the
            // dimmed not-available state below.
            if (hasError) {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                kecsView.setBackgroundColor(Color.TRANSPARENT)
                label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
                value.setTextColor(ContextCompat.getColor(view.context, R.color.khiRed))
                icon.imageAlpha = ALPHA_ENABLED

                value.text = view.context.getString(R.string.error)
            } else {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
                kecsView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent))
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorGreen25Percent))
                label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorWhite25Percent))

                // 63 of 255 is roughly quarter opacity.
                icon.imageAlpha = ALPHA_DISABLED

                value.text = view.context.getString(R.string.NA)
            }
        }
    }

    /**
     * Targets 180 degrees when expanded and 0 when collapsed; the animated path runs over 300 ms,
     * and the plain path sets the rotation at once.
     */
    private fun updateCollapseButton(animated: Boolean) {
        if (mExpanded) {
            if (animated) {
                buttonKECS.animate().rotation(ANGLE_EXPANDED).setDuration(ANIM_DURATION).start()
            } else {
                buttonKECS.rotation = ANGLE_EXPANDED
            }
        } else {
            if (animated) {
                buttonKECS.animate().rotation(ANGLE_COLLAPSED).setDuration(ANIM_DURATION).start()
            } else {
                buttonKECS.rotation = ANGLE_COLLAPSED
            }
        }
    }

    companion object {
        /**
         * Icon alphas on the 0–255 scale, button angles in degrees, animation length in
         * milliseconds, and the outline's stroke width in pixels and alpha.
         */
        private const val ALPHA_DISABLED = 63
        private const val ALPHA_ENABLED = 255
        private const val ANGLE_EXPANDED = 180f
        private const val ANGLE_COLLAPSED = 0f
        private const val ANIM_DURATION = 300L
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 100
    }
}
