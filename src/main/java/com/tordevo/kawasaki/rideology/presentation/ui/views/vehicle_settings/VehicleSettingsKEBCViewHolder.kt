/*
 * Binds a RecyclerView row holding an on/off switch for an integer setting code, with an error
 * text shown in place of the switch when the setting has an error. bind derives the switch state
 * from the code and makes the switch and error text tappable only when the row is enabled and not
 * read-only. It then restores the background the view had at construction before applying the
 * error tint or the green modified outline. Taps only notify the listener, and the holder keeps no
 * value of its own, so a change shows after the next bind.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingKebcBinding

class VehicleSettingsKEBCViewHolder(v: View, listener: VehicleSettingsKEBCViewHolderListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(v) {
    lateinit var label: TextView
    lateinit var switch: SwitchCompat
    lateinit var image: ImageView
    lateinit var errorText: TextView
    lateinit var mView: View
    lateinit var baseLayout: ConstraintLayout
    lateinit var kebcView: ConstraintLayout

    private lateinit var binding: TuningRidingKebcBinding
    private lateinit var mListener: VehicleSettingsKEBCViewHolderListener
    /**
     * Captured once from the inflated view so each bind can restore it; without that reset, a
     * reused holder would keep a modified outline from an earlier row.
     */
    private val defaultBackground = v.background

    init {
        binding = TuningRidingKebcBinding.bind(v)
        label = binding.labelText
        switch = binding.switch1
        image = binding.imageView
        errorText = binding.errorText
        mView = v
        baseLayout = binding.baseLayout
        kebcView = binding.KEBCView
        mListener = listener
    }

    fun bind(kebcValue: Int, readOnly: Boolean, enabled: Boolean, hasError: Boolean, wasModified: Boolean) {
        // Only codes 2 and 3 count as on; every other value, including 0 and 255, leaves the
        // switch unchecked.
        val kebcIsOn: Boolean = (kebcValue == 2 || kebcValue == 3)

        switch.isChecked = kebcIsOn

        // Interactive rows get fresh listeners; in the else branch the listeners from an earlier
        // binding stay attached, and setting isClickable to false keeps taps from reaching them.
        if (enabled && !readOnly) {
            switch.isClickable = true
            errorText.isClickable = true

            switch.setOnClickListener{
                mListener.onKEBCChanged()
            }
            errorText.setOnClickListener{
                mListener.onKEBCErrorClicked()
            }
        } else {
            switch.isClickable = false
            errorText.isClickable = false
        }

        mView.background = defaultBackground

        // The switch is hidden with INVISIBLE, not GONE, so it keeps its layout space while the
        // error text is shown.
        if (hasError) {
            baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
            switch.visibility = View.INVISIBLE
            errorText.visibility = View.VISIBLE
        } else {
            baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
            kebcView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent))
            switch.visibility = View.VISIBLE
            errorText.visibility = View.INVISIBLE

            // A green stroked rectangle at alpha 100 of 255 replaces the default background
            // restored above; a row with an error never gets the outline.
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
    }

    companion object {
        /**
         * Stroke width in pixels and paint alpha on the 0–255 scale for the modified outline.
         */
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 100
    }
}
