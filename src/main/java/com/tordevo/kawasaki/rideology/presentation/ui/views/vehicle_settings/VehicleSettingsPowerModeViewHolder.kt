/*
 * Shows one power-mode row of a vehicle settings list, turning a mode number into text, colours
 * and a tap action. bind first folds rain mode into the stored mode, then branches on enabled. An
 * enabled row shows the mode name, or an error in red, outlines a modified value in green, and
 * asks the listener for a change on tap unless it is read-only. A disabled row loses its tap
 * action and shows error, rain or not-available text, with dimmed colours for not-available.
 * gePowerModeStringValue reads the mode stored by bind, so it returns the current row's text only
 * after bind has set mPowerMode.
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
import com.tordevo.kawasaki.rideology.databinding.TuningRidingPowerBinding

class VehicleSettingsPowerModeViewHolder(view: View, listener : VehicleSettingsPowerModeViewHolderListener) : RecyclerView.ViewHolder(view) {
    private var binding: TuningRidingPowerBinding = TuningRidingPowerBinding.bind(view)

    var label: TextView = binding.labelText
    var value: TextView = binding.valueText
    var icon: ImageView = binding.imageView
    var baseLayout: ConstraintLayout = binding.baseLayout
    var powerView: ConstraintLayout = binding.PowerView

    /**
     * Mode shown by the row. It is 255 until bind, where rain mode turns it into 4 and an error on
     * an enabled row turns it into 0.
     */
    private var mPowerMode = 255
    private val mView = view

    private val mListener = listener

    fun bind(
        powerMode: Int,
        readOnly: Boolean,
        enabled: Boolean,
        hasError: Boolean,
        wasModified: Boolean,
        rainMode: Int
    ) {
        Log.i(TAG, "bind powerMode: $powerMode readOnly : $readOnly enabled: $enabled hasError: wasModified: $wasModified $hasError rainMode:$rainMode")

        // Rain mode 2 overrides the reported power mode. For example, powerMode 1 with rainMode 2
        // stores 4, which an enabled row shows as "---" and a disabled row as the rain text.
        mPowerMode = if (rainMode == 2) 4 else powerMode

        if (enabled) {
            icon.imageAlpha = ALPHA_ENABLED
            label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
            if (hasError) {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                powerView.setBackgroundColor(Color.TRANSPARENT)
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
                // Forcing 0 makes gePowerModeStringValue return the error string for this row.
                mPowerMode = 0
            } else {
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorAccent))
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
                powerView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent))

                // Draw border for modified parameter
                if(wasModified){
                    val borderDrawable = ShapeDrawable()
                    borderDrawable.shape = RectShape()
                    borderDrawable.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                    borderDrawable.paint.alpha = BORDER_ALPHA
                    borderDrawable.paint.strokeWidth = STROKE_WIDTH
                    borderDrawable.paint.style = Paint.Style.STROKE
                    // Replaces the faint white background set just above, so the power area shows
                    // only the green stroke outline.
                    powerView.background = borderDrawable
                }
            }
            value.text = gePowerModeStringValue()
            // A read-only row drops any listener left from an earlier bind of this recycled
            // holder, so tapping it does nothing.
            if (!readOnly) {
                value.setOnClickListener {
                    mListener.onPowerModeChanged()
                }
            } else {
                if (value.hasOnClickListeners()) {
                    value.setOnClickListener(null)
                }
            }
        } else {
            value.setOnClickListener(null)
            mView.background = null
            if (hasError) {
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                powerView.setBackgroundColor(Color.TRANSPARENT)
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
                label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
                icon.imageAlpha = ALPHA_ENABLED
                value.text = mView.context.getString(R.string.error)
            } else {
                // Mode 4, whether passed in or set by rain mode 2, is shown as rain in
                // full-strength green rather than dimmed as not available.
                if (mPowerMode == 4){
                    value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorGreen))
                    label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
                    icon.imageAlpha = ALPHA_ENABLED
                    value.text = mView.context.getString(R.string.rain)

                }else{
                    value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorGreen25Percent))
                    label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorWhite25Percent))
                    // An image alpha of 63 out of 255 draws the icon at about a quarter opacity.
                    icon.imageAlpha = ALPHA_DISABLED
                    value.text = mView.context.getString(R.string.NA)
                }
                baseLayout.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorPrimaryDark))
                powerView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorWhite2Percent))
            }
        }
    }

    private fun gePowerModeStringValue():String {
        // Modes 1 to 3 map to full, medium and low. Mode 0 gives the error text, 255 gives
        // unknown, and 4 or any other value falls through to the "---" placeholder.
        return when (mPowerMode) {
            0 -> mView.context.getString(R.string.error)
            1 -> mView.context.getString(R.string.full)
            2 -> mView.context.getString(R.string.med)
            3 -> mView.context.getString(R.string.pm_low)
            255 ->mView.context.getString(R.string.unknown)
            else -> "---"
        }
    }

    companion object {
        private const val TAG = "VSPowerModeViewHolder"
        /**
         * Paint alpha of 100 out of 255 is about 39 percent, so this outline is fainter than the
         * payload row's, which uses 150.
         */
        private const val BORDER_ALPHA = 100
        private const val ALPHA_ENABLED = 255
        private const val ALPHA_DISABLED = 63
        private const val STROKE_WIDTH = 10f
    }
}
