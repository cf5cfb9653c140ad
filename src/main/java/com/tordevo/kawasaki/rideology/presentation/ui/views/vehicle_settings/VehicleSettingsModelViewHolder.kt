/*
 * Holds a settings row's label and value text views, taken once from the row's view binding so
 * that callers can fill them without further lookups.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.vehicle_settings

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.TuningRidingModelBinding

class VehicleSettingsModelViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private var binding: TuningRidingModelBinding = TuningRidingModelBinding.bind(view)

    var label: TextView = binding.labelText
    var value: TextView = binding.valueText
}
