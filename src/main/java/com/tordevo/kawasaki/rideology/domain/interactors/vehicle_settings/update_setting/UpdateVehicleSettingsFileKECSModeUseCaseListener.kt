package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of a KECSMode user value update in a settings file.
 */
interface UpdateVehicleSettingsFileKECSModeUseCaseListener {
    fun onVehicleSettingsKECSModeUpdatedFor(model: VehicleModel, headerID: Int, newValue: String)
    fun onVehicleSettingsKECSModeUpdatedFail()
}
