/*
 * Shows one payload-mode row of a vehicle settings list. The row has an icon chosen from the mode
 * number, a not-available or error state, a green outline for a modified value, and an arrow
 * button whose angle marks whether the row is expanded. bind stores the mode and expanded flag,
 * snaps the arrow to match, then styles the row through bindPayloadMode. Taps on the row or the
 * arrow flip the local expanded flag, animate the arrow and tell the listener. On an enabled row,
 * taps on the icon or error text ask the listener to change the mode.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingPayloadModeBinding

class VehicleSettingsPayloadModeViewHolder(view: View, listener : VehicleSettingsPayloadModeViewHolderListener) : RecyclerView.ViewHolder(view) {

    private var binding: TuningRidingPayloadModeBinding = TuningRidingPayloadModeBinding.bind(view)

    var label: TextView = binding.labelText!!
    var value: ImageView = binding.valueImage!!
    var errorText: TextView = binding.errorText!!
    var naText: TextView = binding.NaText!!
    private var buttonPayload: Button = binding.buttonPayload!!
    
    private val mListener = listener
    private val mView = view
    /**
     * Mode number last passed to bind. It is 255 until the first bind, and bindPayloadMode draws
     * 255 with the same icon as modes 0 and 1.
     */
    private var mPayloadMode = 255
    private var mExpanded = false
    /**
     * View alpha runs from 0 to 1, so the not-available text is drawn at 30 percent opacity when
     * the row is disabled.
     */
    private val ALPHA_DISABLE = .3f

    fun bind(
        payloadMode: Int,
        expanded: Boolean,
        enabled: Boolean,
        hasError: Boolean,
        wasModified: Boolean
    ) {
        Log.i(TAG, "bind")
        mPayloadMode = payloadMode
        mExpanded = expanded
        // Not animated, so a recycled holder jumps straight to the new row's arrow angle instead
        // of turning from the previous row's.
        updateCollapseButton(false)
        bindPayloadMode(enabled, hasError, wasModified)
        mView.setOnClickListener{
            // The row and the arrow button run the same toggle, so tapping either one keeps the
            // arrow and the listener in step with mExpanded.
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapsePayloadModeClicked()
        }
        buttonPayload.setOnClickListener {
            mExpanded = !mExpanded
            updateCollapseButton(true)
            mListener.onExpandCollapsePayloadModeClicked()
        }
    }

    private fun bindPayloadMode(enabled: Boolean, hasError: Boolean, wasModified: Boolean ){

        //Set Image
        when (mPayloadMode) {
            0 -> value.setImageResource(R.drawable.ic_payload_r)
            1 -> value.setImageResource(R.drawable.ic_payload_r)
            2 -> value.setImageResource(R.drawable.ic_payload_rl)
            3 -> value.setImageResource(R.drawable.ic_payload)
            255 -> value.setImageResource(R.drawable.ic_payload_r)
            else      -> value.setImageResource(R.drawable.ic_payload_r)
        }
        
        //Set Clickable
        if (enabled) {
            naText.visibility = View.INVISIBLE
            value.isClickable = true
            errorText.isClickable = true
            value.setOnClickListener{
                mListener.onPayloadModeChanged()
            }
            errorText.setOnClickListener{
                mListener.onPayloadModeChanged()
            }
        }else{
            value.isClickable = false
            errorText.isClickable = false
            // Clears the icon picked above, so a disabled row shows only the dimmed not-available
            // text, whatever the mode.
            value.setImageDrawable(null)
            naText.visibility = View.VISIBLE
            naText.alpha = ALPHA_DISABLE
        }

        //Set with Error
        if (hasError){
            // The error state is applied after the enabled check and overrides it: the icon and
            // not-available text are hidden, and only the error text shows on a red-tinted
            // background.
            naText.visibility = View.INVISIBLE
            value.visibility = View.INVISIBLE
            errorText.visibility = View.VISIBLE
            mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
        }else{
            value.visibility = View.VISIBLE
            errorText.visibility = View.INVISIBLE
            mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))

            // A modified value is outlined only when there is no error.
            if(wasModified){
                val borderDrawable = ShapeDrawable()
                borderDrawable.shape = RectShape()
                borderDrawable.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                borderDrawable.paint.alpha = BORDER_ALPHA
                borderDrawable.paint.strokeWidth = STROKE_WIDTH
                borderDrawable.paint.style = Paint.Style.STROKE
                // Replaces the dark background colour set just above, so the row shows only this
                // green stroke outline.
                mView.background = borderDrawable
            }
        }
    }

    private fun updateCollapseButton(animated: Boolean) {
        if (mExpanded) {
            if (animated) {
                buttonPayload.animate().rotation(ANGLE_EXPANDED).setDuration(ANIM_DURATION).start()
            } else {
                buttonPayload.rotation = ANGLE_EXPANDED
            }
        } else {
            if (animated) {
                buttonPayload.animate().rotation(ANGLE_COLLAPSED).setDuration(ANIM_DURATION).start()
            } else {
                buttonPayload.rotation = ANGLE_COLLAPSED
            }
        }
    }

    companion object {
        private const val TAG = "VSPayloadModeViewHolder"
        /**
         * Paint alpha runs from 0 to 255, so 150 draws the outline at about 59 percent opacity.
         */
        private const val BORDER_ALPHA = 150
        private const val STROKE_WIDTH = 10f
        private const val ANIM_DURATION: Long = 300
        private const val ANGLE_COLLAPSED = 0f
        private const val ANGLE_EXPANDED = 180f

    }
}
