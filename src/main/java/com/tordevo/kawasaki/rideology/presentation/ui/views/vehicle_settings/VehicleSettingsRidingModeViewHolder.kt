/*
 * Shows one collapsible riding-mode row in a RecyclerView list. bind stores the riding and rain
 * mode codes, sets the arrow button's angle, then colours the row and picks the value text from
 * those codes. An error outranks the modified outline, and it forces the riding code to 0 so that
 * the error text appears. Tapping the row or its button flips the local expanded flag, rotates the
 * button with an animation and tells the listener. Tapping the value text reports a mode change
 * only when the row is enabled and not read-only.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingModeBinding
import java.util.Locale

class VehicleSettingsRidingModeViewHolder(view: View, private val mListener: VehicleSettingsRidingModeViewHolderListener) :
    RecyclerView.ViewHolder(view) {
    /**
     * STROKE_WIDTH is the Paint stroke in pixels and BORDER_ALPHA is on the 0 to 255 scale, so 150
     * gives a partly see-through outline; ANIM_DURATION is in milliseconds and the angles are
     * absolute rotations in degrees.
     */
    companion object {
        private const val TAG = "VSRidingModeViewHolder"
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 150
        private const val ANIM_DURATION: Long = 300
        private const val ANGLE_EXPANDED = 180f
        private const val ANGLE_COLLAPSED = 0f
    }

    private var binding = TuningRidingModeBinding.bind(view)
    var labelText: TextView
    var labelValue: TextView
    private var mExpanded = false
    private var mCollapseButton: Button = binding.button
    private val mView = view
    /**
     * Both start at 255, the riding code shown as the unknown text; bind overwrites both before
     * bindRidingMode reads them.
     */
    private var mRidingMode = 255
    private var mRainMode = 255


    init {
        labelText = binding.labelText
        labelValue = binding.valueText

    }

    /**
     * Must run on every rebind, because it replaces both click listeners and resets every colour
     * and text that a previously shown item may have left behind.
     */
    fun bind(ridingMode:Int, readOnly:Boolean, expanded:Boolean, enabled: Boolean, hasError: Boolean, wasModified: Boolean, rainMode:Int){
        mRidingMode = ridingMode
        mRainMode = rainMode
        mExpanded = expanded
        // No animation here, so a recycled row shows its expanded state at once instead of
        // spinning while the list scrolls.
        updateCollapseButton(false)
        bindRidingMode(readOnly, enabled, hasError, wasModified)
        // The row and the button toggle the same flag in the same way, and only these taps animate
        // the arrow.
        mView.setOnClickListener {
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapseRidingModeClicked()
        }
        mCollapseButton.setOnClickListener {
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapseRidingModeClicked()
        }
    }

    private fun bindRidingMode(readOnly: Boolean, enabled: Boolean, hasError: Boolean, wasModified: Boolean) {
        Log.i("Preset Mode", "Enabled: $enabled - Modified: $wasModified")
        if (hasError){
            mView.setBackgroundColor(ContextCompat.getColor(mView.context,R.color.khiRed8Percent))
            labelValue.setTextColor(ContextCompat.getColor(mView.context,R.color.khiRed))
            mRidingMode = 0
        }
        else{
            labelValue.setTextColor(ContextCompat.getColor(mView.context,R.color.colorAccent))
            // setBackgroundColor replaces the whole background drawable, which also clears a green
            // outline left by an earlier item.
            mView.setBackgroundColor(ContextCompat.getColor(mView.context,R.color.colorPrimaryDark))
            // Assigning the ShapeDrawable replaces the solid colour set above; with STROKE style
            // only the rectangle's edge is drawn in green at BORDER_ALPHA, and the inside stays
            // transparent.
            if(wasModified) {
                val shapeDrawable = ShapeDrawable()
                shapeDrawable.shape = RectShape()
                shapeDrawable.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                shapeDrawable.paint.alpha = BORDER_ALPHA
                shapeDrawable.paint.strokeWidth = STROKE_WIDTH
                shapeDrawable.paint.style = Paint.Style.STROKE
                mView.background = shapeDrawable
            }
        }

        // Rain mode decides first: 0 shows the riding mode, 2 shows the rain text whatever the
        // riding code is, and 1 or any other value leaves the text empty. For example, rain 0 with
        // riding 4 shows the rider string upper-cased in the default locale.
        when (mRainMode){
            0 -> {
                when (mRidingMode) {
                    0 -> labelValue.text = mView.context.getString(R.string.error)
                    1 -> labelValue.text = mView.context.getString(R.string.sport)
                    2 -> labelValue.text = mView.context.getString(R.string.road)
                    3 -> labelValue.text = mView.context.getString(R.string.rain)
                    4 -> labelValue.text = mView.context.getString(R.string.rider).uppercase(Locale.getDefault())
                    5 -> labelValue.text = mView.context.getString(R.string.rider2).uppercase(Locale.getDefault())
                    6-> labelValue.text = mView.context.getString(R.string.rider3).uppercase(Locale.getDefault())
                    7 -> labelValue.text = mView.context.getString(R.string.rider4).uppercase(Locale.getDefault())
                    255 -> labelValue.text = mView.context.getString(R.string.unknown)
                    else -> labelValue.text = "---"
                }

            }
            1 -> labelValue.text = ""
            2 -> labelValue.text = mView.context.getString(R.string.rain)
            else -> labelValue.text = ""
        }

        // The else branch clears any listener that a reused holder kept from an editable item, so
        // taps on a read-only row do nothing.
        if (enabled && !readOnly) {
            labelValue.setOnClickListener {
                mListener.onRidingModeChanged()
            }
        }
        else{
            if (labelValue.hasOnClickListeners()){
                labelValue.setOnClickListener(null)
            }
        }
    }

    /**
     * rotation() animates to an absolute angle, so repeated taps swing between 180 and 0 degrees
     * instead of adding turns.
     */
    private fun updateCollapseButton(animation: Boolean) {
        Log.i(TAG, "Update Button")
        if(mExpanded){
            if(animation){
                mCollapseButton.animate().rotation(ANGLE_EXPANDED).setDuration(ANIM_DURATION).start()
            }
            else{
                mCollapseButton.rotation = ANGLE_EXPANDED
            }
        }
        else{
            if(animation){
                mCollapseButton.animate().rotation(ANGLE_COLLAPSED).setDuration(ANIM_DURATION).start()
            }
            else{
                mCollapseButton.rotation = ANGLE_COLLAPSED
            }
        }
    }

}
