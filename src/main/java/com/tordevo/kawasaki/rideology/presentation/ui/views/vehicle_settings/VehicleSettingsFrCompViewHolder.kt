/*
 * Binds the FrComp row of the riding-tuning list: a numeric code selects one of eleven step
 * strings, or an error, unknown or N/A string. Enabled rows choose colours by error state, add a
 * green outline when the value was modified, and send taps on the value to the listener. Disabled
 * rows clear the tap handler and background, then show either an error in red or a dimmed N/A.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingFrComBinding

class VehicleSettingsFrCompViewHolder(view: View, listener: VehicleSettingsFrCompViewHolderListener) : RecyclerView.ViewHolder(view) {
    private var binding: TuningRidingFrComBinding = TuningRidingFrComBinding.bind(view)
    private var mView: View = view
    private var mListener: VehicleSettingsFrCompViewHolderListener = listener
    var value: TextView = binding.valueText
    var label: TextView = binding.labelText
    /**
     * 0xFF (255) is the code shown as the unknown string.
     */
    private var mFrComp: Int = 0xFF

    companion object {
        private const val STROKE_WIDTH: Float = 10.0f
        private const val BORDER_ALPHA: Int = 50
    }

    fun bind(frCompValue: Int, enabled: Boolean, hasError: Boolean, wasModified: Boolean) {
        mFrComp = frCompValue
        if (enabled) {
            if (hasError) {
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
                mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
                // Forcing the code to 0 makes the when below pick the error string, so an error
                // row shows error whatever code arrived.
                mFrComp = 0
            } else {
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorAccent))
                // setBackgroundColor replaces any outline drawable left on this recycled view by
                // an earlier bind.
                mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorGrayDark))
                if (wasModified) {
                    // The outline replaces the gray background: a green rectangle stroke 10 px
                    // wide at alpha 50 out of 255.
                    val shape = ShapeDrawable()
                    shape.shape = RectShape()
                    shape.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                    shape.paint.alpha = BORDER_ALPHA
                    shape.paint.strokeWidth = STROKE_WIDTH
                    shape.paint.style = Paint.Style.STROKE
                    mView.background = shape
                }
            }
            // Codes 1 to 11 select number_5_neg through number_5_pos in order, with 6 selecting
            // number_0; for example, 8 selects number_2_pos. 255 shows unknown, 0 shows error, and
            // any other code shows N/A.
            value.text =
                    if (mFrComp != 255) {
                        when (mFrComp) {
                            0 -> mView.context.getString(R.string.error)
                            1 -> mView.context.getString(R.string.number_5_neg)
                            2 -> mView.context.getString(R.string.number_4_neg)
                            3 -> mView.context.getString(R.string.number_3_neg)
                            4 -> mView.context.getString(R.string.number_2_neg)
                            5 -> mView.context.getString(R.string.number_1_neg)
                            6 -> mView.context.getString(R.string.number_0)
                            7 -> mView.context.getString(R.string.number_1_pos)
                            8 -> mView.context.getString(R.string.number_2_pos)
                            9 -> mView.context.getString(R.string.number_3_pos)
                            10 -> mView.context.getString(R.string.number_4_pos)
                            11 -> mView.context.getString(R.string.number_5_pos)
                            else -> mView.context.getString(R.string.NA)
                        }
                    } else {
                        mView.context.getString(R.string.unknown)
                    }
            value.setOnClickListener {
                mListener.onFrCompChanged()
            }
            // Sets the accent colour again for rows without an error; error rows keep the red set
            // above.
            if (!hasError) value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorAccent))
            label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
        } else {
            // Clearing the listener and background undoes what an earlier enabled bind of this
            // recycled row installed.
            value.setOnClickListener(null)
            mView.background = null
            // A disabled row still shows an error in red; otherwise the value and label use the 25
            // percent colours and show N/A.
            if (hasError) {
                value.text = mView.context.getString(R.string.error)
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
            } else {
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorGreen25Percent))
                label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorWhite25Percent))
                value.text = mView.context.getString(R.string.NA)
            }
        }
    }
}
