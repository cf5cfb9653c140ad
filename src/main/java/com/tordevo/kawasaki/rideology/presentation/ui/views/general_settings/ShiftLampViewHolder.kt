/*
 * Binds the shift lamp row from a numeric mode code and an enabled flag, and the text and switch
 * helpers both read the stored mode. When enabled, mode 1 hides the value text and shows a switch,
 * while every other mode shows the value text and hides the switch. Both routes end in the
 * listener's change request. When disabled, the row is dimmed and shows "N/A", its switch is
 * hidden, and taps on the text do nothing.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.TuningGeneralShiftLampBinding

class ShiftLampViewHolder(view: View, private val mListener: ShiftLampViewHolderListener) :
    RecyclerView.ViewHolder(view) {
    private val binding: TuningGeneralShiftLampBinding = TuningGeneralShiftLampBinding.bind(view)
    private val mSwitch: SwitchCompat = binding.switch1
    private val mTextValue: TextView = binding.textView2
    private val mTextLabel: TextView = binding.textView
    private val mContainer: ConstraintLayout = binding.container
    /**
     * Starts outside the mapped codes, and bind overwrites it before either helper reads it.
     */
    private var mShiftMode = 0xff


    fun bind(shiftMode: Int, enabled: Boolean) {
        mShiftMode = shiftMode

        bindTextValue(enabled)
        bindSwitch(enabled)
    }

    private fun bindTextValue(enabled: Boolean) {
        if (enabled) {
            mTextLabel.alpha =  1f
            mTextValue.alpha = 1f
            mContainer.alpha =  1f
            // Codes 2 to 46 rise in steps of 250 from 3000, so code n shows 3000 + (n - 2) * 250.
            // For code 10 that is 3000 + 8 * 250 = 5000. Code 1 shows "OFF", and anything else
            // shows "---".
            mTextValue.text = when (mShiftMode) {
                1 -> "OFF"
                2 -> "3000"
                3 -> "3250"
                4 -> "3500"
                5 -> "3750"
                6 -> "4000"
                7 -> "4250"
                8 -> "4500"
                9 -> "4750"
                10 -> "5000"
                11 -> "5250"
                12 -> "5500"
                13 -> "5750"
                14 -> "6000"
                15 -> "6250"
                16 -> "6500"
                17 -> "6750"
                18 -> "7000"
                19 -> "7250"
                20 -> "7500"
                21 -> "7750"
                22 -> "8000"
                23 -> "8250"
                24 -> "8500"
                25 -> "8750"
                26 -> "9000"
                27 -> "9250"
                28 -> "9500"
                29 -> "9750"
                30 -> "10000"
                31 -> "10250"
                32 -> "10500"
                33 -> "10750"
                34 -> "11000"
                35 -> "11250"
                36 -> "11500"
                37 -> "11750"
                38 -> "12000"
                39 -> "12250"
                40 -> "12500"
                41 -> "12750"
                42 -> "13000"
                43 -> "13250"
                44 -> "13500"
                45 -> "13750"
                46 -> "14000"
                else -> "---"
            }
            // The text is hidden in mode 1 because the switch is the visible control in that mode.
            mTextValue.visibility = if (mShiftMode == 1) View.INVISIBLE else View.VISIBLE

            mTextValue.setOnClickListener {
                mListener.onOnShiftLampChangeRequest()
            }
        } else {
            mTextLabel.alpha =  0.3f
            mTextValue.alpha = 0.3f
            mContainer.alpha =  0.3f
            mTextValue.visibility = View.VISIBLE
            mTextValue.text = "N/A"

            // An empty listener replaces the enabled one, so a recycled row that is now disabled
            // sends no requests.
            mTextValue.setOnClickListener {
            }
        }
    }

    private fun bindSwitch(enabled: Boolean) {
        if (enabled) {
            // Reset before the new listener is attached, so every bind starts with the switch off.
            mSwitch.isChecked = false
            mSwitch.visibility = if (mShiftMode == 1) View.VISIBLE else View.INVISIBLE
            mSwitch.setOnCheckedChangeListener { _, checked ->
                if (mShiftMode == 1 && checked) {
                    // Only a user turning the switch on in mode 1 sends a request. The snap-back
                    // write below re-enters this listener with false and sends nothing.
                    mListener.onOnShiftLampChangeRequest()
                }
                // The switch only triggers the request and always snaps back off
                mSwitch.isChecked = false
            }
        } else {
            mSwitch.visibility = View.INVISIBLE
        }
    }
}
