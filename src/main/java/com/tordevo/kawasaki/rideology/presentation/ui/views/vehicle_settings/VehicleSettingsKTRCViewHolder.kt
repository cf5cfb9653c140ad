/*
 * Shows one RecyclerView row with the KTRC setting as text built from a raw integer code, and
 * reports taps on that text to the listener. bind first applies the rain override, then splits on
 * enabled. A disabled row gets fixed error or NA text with red or dimmed styling and returns
 * early. An enabled row gets red error styling or normal styling with an optional green border. It
 * then converts the code through getKTRCStringValue and attaches or removes the click handler
 * according to readOnly.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingKtrcBinding

class VehicleSettingsKTRCViewHolder (view: View, listener: VehicleSettingsKTRCViewHolderListener): RecyclerView.ViewHolder(view) {
    /**
     * This field and mView both hold the constructor's view, so they are interchangeable inside
     * bind.
     */
    private var view: View = view
    private var binding = TuningRidingKtrcBinding.bind(view)
    var label: TextView = binding.labelText
    var value: TextView = binding.valueText
    var icon: ImageView = binding.imageView
    var baseLayout: ConstraintLayout = binding.baseLayout
    var ktrcView:ConstraintLayout = binding.KTRCView
    private var mListener: VehicleSettingsKTRCViewHolderListener = listener
    private val mView = view

    fun bind(modelId: Int?,ktrcValue: Int, enabled: Boolean, readOnly: Boolean, hasError: Boolean, wasModified: Boolean, rainMode:Int) {
        // This local copy shadows the TextView property of the same name, which is why bind
        // reaches the TextView through this.value.
        var value: Int = ktrcValue
        Log.i("KTRC", "ModelId= $modelId Enabled: $enabled KtrcValue= $value")
        // The override runs before the enabled check, but only the enabled path displays the code.
        // For example, rainMode 2 with ktrcValue 0x05 shows the rain string instead of opt_4.
        if(rainMode == 2){
            value = 0x0B.toInt() ; //Force KTRC value to Rain
        }
        // The disabled path drops the tap handler and any border, and the early return skips the
        // code conversion entirely.
        if (!enabled) {
            this.value.setOnClickListener(null)
            this.mView.background = null

            if (hasError) {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                ktrcView.setBackgroundColor(Color.TRANSPARENT);
                this.value.setTextColor(ContextCompat.getColor(view.context, R.color.khiRed))
                this.label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
                // On error the icon keeps full opacity, while a disabled row without an error is
                // dimmed to 63 of 255, about 25%.
                this.icon.imageAlpha = ALPHA_ENABLED
                this.value.text = view.context.getString(R.string.error)
            } else {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
                ktrcView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent));
                this.value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorGreen25Percent))
                this.label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorWhite25Percent))
                this.icon.imageAlpha = ALPHA_DISABLED
                this.value.text = view.context.getString(R.string.NA)
            }
            return
            }
            // Restores the label colour and icon alpha that a disabled bind may have left on this
            // recycled holder.
            label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
            icon.imageAlpha = ALPHA_ENABLED
            // Clears any old border; it is redrawn below only for modified rows without an error.
            mView.background = null
            if (hasError) {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                ktrcView.setBackgroundColor(Color.TRANSPARENT);
                this.value.setTextColor(ContextCompat.getColor(view.context, R.color.khiRed))
                // Forcing code 0 makes getKTRCStringValue return the error string, whatever code
                // was loaded.
                value =  0
            } else {
                this.value.setTextColor(ContextCompat.getColor(view.context, R.color.colorAccent))
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
                ktrcView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent));

                //Check if the loaded value was modified (green border)
                if (wasModified) {
                    //Highlight the item
                    val shape: ShapeDrawable = ShapeDrawable()
                    shape.shape = RectShape()
                    shape.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                    // Alpha comes after the colour because setting the colour also resets the
                    // paint's alpha.
                    shape.paint.alpha = BORDER_ALPHA
                    shape.paint.strokeWidth = STROKE_WIDTH
                    shape.paint.style = Paint.Style.STROKE
                    mView.background = shape
                }
            }
            // Uses the code after the rain override and the error forcing.
            this.value.text = getKTRCStringValue(value, modelId)

            // In read-only mode the handler is removed only if one exists, since a freshly created
            // holder has none.
            if (!readOnly) {
                (this.value).setOnClickListener {
                    mListener.onKTRCChanged()
                }
            } else {
                //Remove the clickListener from the "traction control" value view
                if (this.value.hasOnClickListeners()) {
                    (this.value).setOnClickListener(null)
                }
            }
    }

    /**
     * Maps 0 to error, 1 to off, 0x02 to 0x0A to opt_1 to opt_9 (code minus one, so 0x06 gives
     * opt_5), 0x0B to rain, 0xFF to unknown, and any other code to an empty string.
     */
    private fun getKTRCStringValue(ktrcValue: Int, modelId:Int?):String{
        return when(ktrcValue){
            0x00.toInt() -> view.context.getString(R.string.error)

            0x01.toInt() -> view.context.getString(R.string.off)

            0x02.toInt() -> view.context.getString(R.string.opt_1)

            0x03.toInt() -> view.context.getString(R.string.opt_2)

            0x04.toInt() -> view.context.getString(R.string.opt_3)

            0x05.toInt() -> view.context.getString(R.string.opt_4)

            0x06.toInt() -> view.context.getString(R.string.opt_5)

            0x07.toInt() -> view.context.getString(R.string.opt_6)

            0x08.toInt() -> view.context.getString(R.string.opt_7)

            0x09.toInt() -> view.context.getString(R.string.opt_8)

            0x0A.toInt() -> view.context.getString(R.string.opt_9)

            0x0B.toInt() -> view.context.getString(R.string.rain)

            0xff.toInt() -> view.context.getString(R.string.unknown)

            else -> ""
        }
    }

    /**
     * The alpha values use the 0 to 255 scale: 255 is opaque and 63 is roughly a quarter.
     */
    companion object {
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 100
        private const val ALPHA_ENABLED = 255
        private const val ALPHA_DISABLED = 63
    }

}
