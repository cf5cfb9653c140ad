/*
 * Shows the chosen speed, mileage and temperature units as rows in a RecyclerView, and turns a tap
 * on a row into a listener request to change that unit. bind() takes numeric unit codes and one
 * enabled flag per row. An enabled row stores its code and calls its private bind method, which
 * sets the click listener and maps the code to a label. A disabled row is dimmed, shows N/A and
 * loses its click listener. The pressure code is stored, but no row shows it.
 */
package com.tordevo.kawasaki.rideology.presentation.ui.views.general_settings

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.tordevo.kawasaki.rideology.databinding.UnitEditViewHolderBinding

class UnitEditViewHolder(view: View, listener: UnitEditViewHolderListener) : RecyclerView.ViewHolder(view) {
    private val binding: UnitEditViewHolderBinding = UnitEditViewHolderBinding.bind(view)
    private val mListener: UnitEditViewHolderListener = listener
    /**
     * Unit codes start at 0xFF (255), which no when branch matches, so a row shows --- until
     * bind() stores a real code.
     */
    private var mPressureUnit: Int = 0xFF
    private var mMileageUnit: Int = 0xFF
    private var mSpeedUnit: Int = 0xFF
    private var mTemperatureUnit: Int = 0xFF
    private val valueSpeed: TextView = binding.valueSpeed
    private val speedContainer: ConstraintLayout = binding.speedContainer
    private val labelSpeed: TextView = binding.titleDistanceAndSpeed
    private val valueMileage: TextView = binding.valueMileage
    private val mileageContainer: ConstraintLayout = binding.mileageContainer
    private val labelMileage: TextView = binding.titleMileage
    private val valueTemperature: TextView = binding.valueTemperature
    private val temperatureContainer: ConstraintLayout = binding.temperatureContainer
    private val labelTemperature: TextView = binding.titleTemperature

    /**
     * Each row is set in both states because view holders are reused. A row bound as disabled must
     * drop a click listener left by an earlier enabled bind, and an enabled row must restore full
     * alpha after an earlier dimming. A disabled row keeps whatever unit code it stored before.
     */
    fun bind(speedUnit: Int, mileageUnit: Int, temperatureUnit: Int, pressureUnit: Int, speedEnabled: Boolean, mileageEnabled: Boolean, temperatureEnabled: Boolean) {
        if (speedEnabled) {
            mSpeedUnit = speedUnit
            bindSpeed()
            speedContainer.alpha = 1f
            valueSpeed.alpha = 1f
            labelSpeed.alpha = 1f
        } else {
            // An alpha of 0.3 on the container, value and label marks the row as unavailable.
            speedContainer.alpha = 0.3f
            valueSpeed.alpha = 0.3f
            labelSpeed.alpha = 0.3f
            valueSpeed.text = "N/A"
            speedContainer.setOnClickListener(null)
        }
        if (mileageEnabled) {
            mMileageUnit = mileageUnit
            bindMileage()
            mileageContainer.alpha = 1f
            valueMileage.alpha = 1f
            labelMileage.alpha = 1f
        } else {
            mileageContainer.alpha = 0.3f
            valueMileage.alpha = 0.3f
            labelMileage.alpha = 0.3f
            valueMileage.text = "N/A"
            mileageContainer.setOnClickListener(null)
        }
        if (temperatureEnabled) {
            mTemperatureUnit = temperatureUnit
            bindTemperature()
            temperatureContainer.alpha = 1f
            labelTemperature.alpha = 1f
            valueTemperature.alpha = 1f
        } else {
            temperatureContainer.alpha = 0.3f
            labelTemperature.alpha = 0.3f
            valueTemperature.alpha = 0.3f
            valueTemperature.text = "N/A"
            temperatureContainer.setOnClickListener(null)
        }
        // The pressure code is stored whatever the flags are, and this holder never displays it.
        mPressureUnit = pressureUnit
    }

    private fun bindSpeed() {
        speedContainer.setOnClickListener {
            mListener.onUnitEditChangeDistanceAndSpeedRequest()
        }
        // Code 0 shows km and 1 shows mile; any other code, including the starting 0xFF, shows
        // ---.
        val valSpeed: String = when (mSpeedUnit) {
            0 -> "km"
            1 -> "mile"
            else -> "---"
        }
        valueSpeed.text = valSpeed
    }

    private fun bindMileage() {
        mileageContainer.setOnClickListener {
            mListener.onUnitEditChangeMileageRequest()
        }
        // Codes 0 to 3 map to the four fuel-economy formats; for example, 2 shows MPG US, and
        // anything else shows ---.
        val mileage: String = when (mMileageUnit) {
            0 -> "km/L"
            1 -> "L/100km"
            2 -> "MPG US"
            3 -> "MPG UK"
            else -> "---"
        }
        valueMileage.text = mileage
    }

    private fun bindTemperature() {
        temperatureContainer.setOnClickListener {
            mListener.onUnitEditChangTemperatureRequest()
        }
        // Code 0 shows Celsius and 1 shows Fahrenheit; any other code shows ---.
        val temperature: String = when (mTemperatureUnit) {
            0 -> "ºC"
            1 -> "ºF"
            else -> "---"
        }
        valueTemperature.text = temperature
    }
}
