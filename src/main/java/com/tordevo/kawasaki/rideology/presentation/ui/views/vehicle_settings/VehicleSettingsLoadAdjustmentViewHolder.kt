/*
 * Shows one RecyclerView row with the load adjustment as a signed step label built from a raw
 * code, and forwards taps to the listener. bind stores the code in mLoadAdj and overwrites it with
 * 0 on error so the row reads as error. It sets red or normal colours, with a green outline for
 * modified values, and maps the code to a label. Finally it either attaches the tap handler or
 * replaces the label with NA.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingLoadBinding

class VehicleSettingsLoadAdjustmentViewHolder(view: View, listener: VehicleSettingsLoadAdjustmentViewHolderListener): RecyclerView.ViewHolder(view) {
    private var binding = TuningRidingLoadBinding.bind(view)
    var label: TextView = binding.labelText
    var value : TextView = binding.valueText
    private var mView: View
    var baseLayout: ConstraintLayout = binding.baseLayout
    var loadView:ConstraintLayout = binding.LoadAdjustmentView

    private var mListener: VehicleSettingsLoadAdjustmentViewHolderListener
    /**
     * Holds the code being displayed; bind sets it before any read, so the initial 0xFF is never
     * shown.
     */
    private var mLoadAdj: Int = 0xFF
    /**
     * Assigns the two fields declared without initialisers.
     */
    init {
        mView = view
        mListener = listener
    }

    fun bind(loadAdjValue: Int, enabled: Boolean, hasError: Boolean, wasModified: Boolean)
    {
        mLoadAdj = loadAdjValue
        // Clears a border left from an item bound earlier to this recycled holder.
        mView.background = null
        if (hasError) {
            baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
            loadView.setBackgroundColor(Color.TRANSPARENT);
            // Code 0 makes the lookup below yield the error string.
            mLoadAdj = 0x00
            value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
        } else {
            //Set the correct view colour
            value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorAccent))
            baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
            loadView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent));
            //Check if the loaded value was modified (green border)
            if (wasModified) {
                //Highlight the item
                val shape = ShapeDrawable()
                shape.shape = RectShape()
                shape.paint.style = Paint.Style.STROKE
                shape.paint.strokeWidth = STROKE_WIDTH
                shape.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                // Alpha is set after the colour because setting the colour also sets the paint's
                // alpha; 100 of 255 is a faint outline.
                shape.paint.alpha = BORDER_ALPHA
                mView.background = shape
            }
        }
        // Codes 0x01 to 0x0B map to steps from -5 to +5 (code minus six, so 0x03 gives
        // number_3_neg and 0x06 gives number_0). 0xFF gives unknown, and any other code gives NA.
        value.text = when(mLoadAdj) {
            0x00 -> mView.context.getString(R.string.error)
            0x01 -> mView.context.getString(R.string.number_5_neg)
            0x02 -> mView.context.getString(R.string.number_4_neg)
            0x03 -> mView.context.getString(R.string.number_3_neg)
            0x04 -> mView.context.getString(R.string.number_2_neg)
            0x05 -> mView.context.getString(R.string.number_1_neg)
            0x06 -> mView.context.getString(R.string.number_0)
            0x07 -> mView.context.getString(R.string.number_1_pos)
            0x08 -> mView.context.getString(R.string.number_2_pos)
            0x09 -> mView.context.getString(R.string.number_3_pos)
            0x0A -> mView.context.getString(R.string.number_4_pos)
            0x0B -> mView.context.getString(R.string.number_5_pos)
            0xff -> mView.context.getString(R.string.unknown)
            else -> mView.context.getString(R.string.NA)
        }
        // Unlike the other rows, this row has no readOnly flag, so enabled alone decides whether
        // taps are handled.
        if (enabled) {
            //Set the clickListener for the "load adjustment" value view
            value.isClickable = true
            value.setOnClickListener {
                mListener.onLoadAdjustmentChanged()
            }
        } else {
            value.isClickable = false
            // NA replaces whatever label was chosen above, including the error label, while the
            // red error colours set earlier stay.
            value.setText(mView.context.getString(R.string.NA))
        }
    }

    companion object {
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 100
    }
}
