/*
 * Binds a riding-support row layout for a RecyclerView list and keeps its label text view; it has
 * no bind method and no listener.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordevo.kawasaki.rideology.databinding.TuningRidingSupportBinding

class VehicleSettingsRidingSupportViewHolder (view: View): RecyclerView.ViewHolder(view) {
    private val binding = TuningRidingSupportBinding.bind(view)
    private var label1: TextView

    init {
        label1 = binding.labelText
    }
}
