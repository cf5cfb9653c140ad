package com.tordevo.kawasaki.rideology.presentation.ui.adapters.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * Events of the vehicle settings file list: a file selected, the options asked for on the
 * selected file, and files reordered by drag.
 */
interface VehicleSettingsFilesAdapterListener {
    fun onClickVehicleSettingsFile(vs: VehicleSettingsInterface, model: VehicleModel)
    fun onShowVehicleSettingsFileOptions(id: Int, name: String, model: VehicleModel)
    fun onVehicleSettingsPositionsChanged(fromPosition: Int, toPosition: Int, selectedPosition: Int)
    fun onSwapVehicleSettingsFiles()
}
