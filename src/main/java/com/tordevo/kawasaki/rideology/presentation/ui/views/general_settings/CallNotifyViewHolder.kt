/*
 * Binds one row holding a switch whose changes go to the listener's onCallNotifyChange. When
 * enabled, bind shows the row at full opacity with the given checked state and a live listener.
 * When disabled, it dims the row to 0.3 alpha, disables the switch and forces it off.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.TunningGeneralCallNotifyBinding

class CallNotifyViewHolder(
    view: View,
    private val mListener: CallNotifyViewHolderListener
) :
    RecyclerView.ViewHolder(view) {
    private var binding: TunningGeneralCallNotifyBinding = TunningGeneralCallNotifyBinding.bind(view)
    private val mTitle : TextView = binding.textView
    private val mContainer : ConstraintLayout = binding.container
    private val switch : SwitchCompat = binding.switch1

    private var mChecked = false

    fun bind(checked: Boolean, enabled: Boolean) {
        // Cleared first so that setting isChecked below, on a recycled holder, does not fire the
        // previous listener. In the disabled branch it stays null, so forcing the switch off
        // reports nothing.
        switch.setOnCheckedChangeListener(null)
        if(enabled){
            mTitle.alpha = 1f
            mContainer.alpha = 1f
            mChecked = checked
            bindSwitch()
        }
        else {
            mTitle.alpha = 0.3f
            mContainer.alpha = 0.3f
            switch.isEnabled = false
            switch.isChecked = false
        }
    }
    private fun bindSwitch(){
        switch.isEnabled = true
        switch.isChecked = mChecked
        switch.setOnCheckedChangeListener { _, b ->
            mListener.onCallNotifyChange(b)
        }
    }
}
