/*
 * Shows the current date and clock formats in two tappable rows and forwards taps to the listener
 * as change requests. bind handles each row separately. An enabled row is shown at full opacity
 * and stores its format code, then the matching private method sets its text and click listener. A
 * disabled row is dimmed to 0.3 alpha, shows "N/A" and loses its click listener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.DateClockSyncViewHolderBinding

class DateClockEditViewHolder(
    view: View,
    private val mListener: DateClockEditViewHolderListener
) :
    RecyclerView.ViewHolder(view) {
    private var binding: DateClockSyncViewHolderBinding =
        DateClockSyncViewHolderBinding.bind(view)
    private val valueDate: TextView = binding.valueDate
    private val labelDate: TextView = binding.titleDate
    private val valueClock: TextView = binding.valueClock
    private val labelClock: TextView = binding.titleClock
    private val dateFormatContainer: ConstraintLayout = binding.dateFormatContainer
    private val clockFormatContainer: ConstraintLayout = binding.clockFormatContainer

    /**
     * These refer to the same views as dateFormatContainer and clockFormatContainer, so clearing
     * the click listener through them removes the one set by the bind methods.
     */
    private var mContainerDate: ConstraintLayout = binding.dateFormatContainer
    private var mContainerClock: ConstraintLayout = binding.clockFormatContainer

    /**
     * Both start outside the mapped codes. An unmapped code renders as "---".
     */
    private var mDateFormat = 0xff
    private var mClockFormat = 0xff

    fun bind(dateFormat: Int, clockFormat: Int, enabledClock: Boolean, enabledDate: Boolean) {
        if (enabledClock) {
            mContainerClock.alpha = 1f
            labelClock.alpha =  1f
            valueClock.alpha = 1f
            mClockFormat = clockFormat
            bindClockFormat()

        } else {
            mContainerClock.alpha = 0.3f
            labelClock.alpha =  0.3f
            valueClock.alpha = 0.3f
            valueClock.text = "N/A"
            mContainerClock.setOnClickListener(null)
        }
        if (enabledDate) {
            mContainerDate.alpha = 1f
            labelDate.alpha = 1f
            valueDate.alpha =  1f
            mDateFormat = dateFormat
            bindDateFormat()
        } else {
            mContainerDate.alpha = 0.3f
            labelDate.alpha =  0.3f
            valueDate.alpha =  0.3f
            valueDate.text = "N/A"
            mContainerDate.setOnClickListener(null)
        }
    }

    private fun bindDateFormat(){
        dateFormatContainer.setOnClickListener(){
            mListener.onDateFormatChangeRequest()
        }
        // Maps the stored code to a pattern, for example 1 gives "DD/MM/YYYY". Any code outside 0
        // to 2 shows "---".
        valueDate.text = when(mDateFormat){
            0 -> "YYYY/MM/DD"
            1 -> "DD/MM/YYYY"
            2 -> "MM/DD/YYYY"
            else -> "---"
        }
    }

    private fun bindClockFormat(){
        clockFormatContainer.setOnClickListener(){
            mListener.onClockFormatChangeRequest()
        }
        // Only codes 0 and 1 have labels, so the 0xff start value or any other code shows "---".
        valueClock.text = when(mClockFormat){
            0 -> "12h"
            1 -> "24h"
            else -> "---"
        }
    }
}
