/*
 * Binds one RecyclerView row that shows an integer setting code as a label and a tappable text
 * value. The holder keeps the last bound code in mFrTens. bind first picks the text color and row
 * background from the error and modified flags. When enabled, it maps the code to a signed step
 * from -5 to +5 and routes taps on the value to the listener. An error forces the code to 0 so the
 * enabled branch shows the error text, while a disabled row drops its tap handler and shows either
 * the error or the not-available text.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tordevo.kawasaki.rideology.R
import com.tordevo.kawasaki.rideology.databinding.TuningRidingFrTenBinding

class VehicleSettingsFrTensViewHolder(view: View, listener: VehicleSettingsFrTensViewHolderListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    private lateinit var mView: View
    private lateinit var binding: TuningRidingFrTenBinding
    lateinit var value: TextView
    lateinit var label: TextView

    private lateinit var mListener: VehicleSettingsFrTensViewHolderListener
    /**
     * Starts at 255, which the enabled mapping shows as unknown, until bind replaces it.
     */
    private var mFrTens: Int

    init {
        mView = view
        mListener = listener

        mFrTens = 255

        binding = TuningRidingFrTenBinding.bind(view)
        label = binding.labelText
        value = binding.valueText
    }

    fun bind(frTensValue: Int, enabled: Boolean, hasError: Boolean, wasModified: Boolean) {
        mFrTens = frTensValue

        // An error overrides the passed code with 0, so the enabled mapping below shows the error
        // string whatever value came in.
        if (hasError) {
            value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
            mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.khiRed8Percent))
            mFrTens = 0
        } else {
            value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorAccent))
            mView.setBackgroundColor(ContextCompat.getColor(mView.context, R.color.colorGrayDark))

            // A modified, error-free row gets a green outline: a stroked rectangle 10 px wide at
            // alpha 50 of 255 replaces the solid gray background set just above.
            if (wasModified) {
                val drawable = ShapeDrawable()
                drawable.shape = RectShape()
                drawable.paint.color = ContextCompat.getColor(mView.context, R.color.colorGreen)
                drawable.paint.alpha = BORDER_ALPHA
                drawable.paint.strokeWidth = STROKE_WIDTH
                drawable.paint.style = Paint.Style.STROKE

                mView.background = drawable
            } else {
                mView.background = null
            }
        }

        if (enabled) {
            // Codes 1 to 11 map to -5 through +5, with 6 as zero, so the shown step is the code
            // minus 6; for example, code 3 shows -3. 0 is error, 255 is unknown and any other
            // value is not available.
            value.text = when (mFrTens) {
                0 -> mView.context.getString(R.string.error)
                255 -> mView.context.getString(R.string.unknown)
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

            // The tap only signals the listener and does not change mFrTens, so a new value
            // appears only after the adapter calls bind again.
            value.setOnClickListener{
                mListener.onFrTensChanged()
            }

            // Overrides the text color chosen above: an error-free row now gets green instead of
            // the accent color.
            value.setTextColor(ContextCompat.getColor(mView.context, if (hasError) R.color.khiRed else R.color.colorGreen))
            label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorTextWhite))
        } else {
            // Holders are reused, so clearing the handler stops a disabled row from keeping the
            // tap from an earlier enabled binding; the null background also drops any outline or
            // error tint.
            value.setOnClickListener(null)
            mView.background = null

            if (hasError) {
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.khiRed))
                value.text = mView.context.getString(R.string.error)
            } else {
                value.text = mView.context.getString(R.string.NA)
                value.setTextColor(ContextCompat.getColor(mView.context, R.color.colorGreen25Percent))
                label.setTextColor(ContextCompat.getColor(mView.context, R.color.colorWhite25Percent))
            }
        }
    }

    companion object {
        /**
         * Stroke width in pixels and paint alpha on the 0–255 scale for the modified outline.
         */
        private const val STROKE_WIDTH = 10f
        private const val BORDER_ALPHA = 50
    }

}
