/*
 * Shows one RecyclerView row with an on/off switch for the KQS setting and passes taps to the
 * listener given at construction. bind first restores the row's original background and sets the
 * switch from the raw value. It then picks one of two looks. On error it tints the row red and
 * shows the error text in place of the switch. Otherwise it shows the switch on neutral colours
 * and, if the value was modified, draws a faint green outline. Click handlers are attached only
 * when the row is enabled and not read-only.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingKqsBinding

class VehicleSettingsKQSViewHolder (view: View, listener :VehicleSettingsKQSViewHolderListener): RecyclerView.ViewHolder(view) {
    val mView = view
    private var binding = TuningRidingKqsBinding.bind(view)
    var label: TextView = binding.labelText
    var switch: SwitchCompat = binding.switch1
    var image: ImageView = binding.imageView
    var errorText: TextView = binding.errorText
    var baseLayout: ConstraintLayout = binding.baseLayout
    var kqsView: ConstraintLayout = binding.KQSView

    private var mListener: VehicleSettingsKQSViewHolderListener = listener
    /**
     * Captured once at construction so that every bind can restore it, because a recycled holder
     * may still carry the green border drawn for an earlier item.
     */
    private val defaultBackground = view.background

    fun bind(kqsValue: Int, readOnly: Boolean, enabled: Boolean, hasError: Boolean, wasModified: Boolean) {
        // Reset first because only the wasModified branch sets a new background; without this step
        // the border would stay on an unmodified item.
        mView.background = defaultBackground
        // Only the value 0x02 checks the switch; any other value, including an error value, leaves
        // it unchecked.
        when(kqsValue){
            0x02.toInt() -> switch.isChecked = true
            else -> switch.isChecked = false
        }
        // Both conditions must hold, so enabled=true with readOnly=true takes the else branch.
        if (enabled && !readOnly) {
            switch.isClickable = true
            errorText.isClickable = false
            switch.setOnClickListener {
                mListener.onKQSChanged()
            }
            errorText.setOnClickListener {
                mListener.onKQSErrorClicked()
            }
        } else {
            // Only clickability is turned off here, and handlers set by an earlier bind are left
            // on the views.
            switch.isClickable = false
            errorText.isClickable = false
        }
        //Check if the loaded value has error
        if (hasError) {
            baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
            kqsView.setBackgroundColor(Color.TRANSPARENT)
            // INVISIBLE rather than GONE keeps the switch's space in the layout, so the row does
            // not reflow when the error text takes its place.
            switch.visibility = View.INVISIBLE
            errorText.visibility = View.VISIBLE
        } else {
            switch.visibility = View.VISIBLE
            errorText.visibility = View.INVISIBLE
            baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
            kqsView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent))

            //Check if the loaded value was modified (green border)
            if (wasModified) {
                //Highlight the item
                val shape: ShapeDrawable = ShapeDrawable()
                shape.shape = RectShape()
                shape.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                // Alpha is set after the colour because setting the colour also sets the paint's
                // alpha; 100 of 255 is about 39% opacity.
                shape.paint.alpha = BORDER_ALPHA
                shape.paint.strokeWidth = STROKE_WIDTH
                shape.paint.style = Paint.Style.STROKE
                mView.background = shape
            }
        }

    }

    /**
     * Stroke width is in pixels, and alpha is on the 0 to 255 paint scale.
     */
    companion object {
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 100
    }

}
