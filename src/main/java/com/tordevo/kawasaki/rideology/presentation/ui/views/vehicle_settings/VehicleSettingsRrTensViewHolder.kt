/*
 * Shows one RrTens setting row in a RecyclerView list, with the same 1 to 11 value scale as the
 * compression row. When the row is enabled, bind colours it for the error or normal state and adds
 * a faint green outline when the value was modified. It then maps the code to a display string and
 * sends taps on the value to the listener. When the row is disabled, bind skips all of that,
 * removes the listener and the background, and shows the error text or the not-available text.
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
import com.tordevo.kawasaki.rideology.databinding.TuningRidingRrTenBinding

/**
 * The listener is called only from the value's click handler, which exists only while the row is
 * enabled.
 */
class VehicleSettingsRrTensViewHolder (view: View, private var mListener: VehicleSettingsRrTensViewHolderListener): RecyclerView.ViewHolder(view) {
    companion object {
        private const val BORDER_ALPHA = 50
        private const val STROKE_WIDTH = 10f
    }
    private val binding = TuningRidingRrTenBinding.bind(view)
    var label: TextView
    var value: TextView
    private var mView = view
    /**
     * Starts at 255, the unknown code, until bind stores the real value.
     */
    private var mRrTens = 255
    init {
        label = binding.labelText
        value = binding.valueText
    }

    /**
     * Every state this method touches is reset on each call, because the holder is reused across
     * list items.
     */
    fun bind(rRtensValue:Int, enabled:Boolean, hasError:Boolean, wasModified:Boolean){
        mRrTens = rRtensValue
        // Unlike the compression row, the error tint, the outline and the forced 0 code all happen
        // only inside this enabled branch.
        if (enabled) {
            if (hasError){
                mRrTens = 0
                value.setTextColor(ContextCompat.getColor(mView.context,R.color.khiRed))
                mView.setBackgroundColor(ContextCompat.getColor(mView.context,R.color.khiRed8Percent))
            }
            else{
                value.setTextColor(ContextCompat.getColor(mView.context,R.color.colorAccent))
                // setBackgroundColor swaps out any outline drawable kept from a previously bound
                // item.
                mView.setBackgroundColor(ContextCompat.getColor(mView.context,R.color.colorGrayDark))
                // With STROKE style only the edge is painted, so the grey fill just set is
                // replaced by a transparent rectangle with a green border at alpha 50.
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
            // This uses the same scale centred on 6: code 3 shows number_3_neg and code 11 shows
            // number_5_pos. An error reaches the 0 branch through the forced code above.
            value.text =
                when (mRrTens) {
                    255 -> mView.context.getString(R.string.unknown)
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
            value.setOnClickListener {
                mListener.onRrTensChanged()
            }
            // These colours are applied last: enabled rows end with green value text, red on an
            // error, and white label text.
            value.setTextColor(ContextCompat.getColor(mView.context, if (hasError) R.color.khiRed else R.color.colorGreen))
            label.setTextColor(ContextCompat.getColor(mView.context,R.color.colorTextWhite))
        }
        else{
            // Removing the listener and the background stops a recycled row from staying editable
            // or keeping an outline or tint from an enabled item.
            value.setOnClickListener(null)
            mView.background = null
            if (hasError){
                value.text = mView.context.getString(R.string.error)
                value.setTextColor(ContextCompat.getColor(mView.context,R.color.khiRed))
            }
            else {
                // Without an error, the value and the label are both dimmed to 25% colours next to
                // the NA text.
                value.setTextColor(ContextCompat.getColor(mView.context,R.color.colorAccent))
                value.text = mView.context.getString(R.string.NA)
                value.setTextColor(ContextCompat.getColor(mView.context,R.color.colorGreen25Percent))
                label.setTextColor(ContextCompat.getColor(mView.context,R.color.colorWhite25Percent))
            }

        }
    }
}
