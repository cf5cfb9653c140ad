package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of a KQS user value update in a settings file.
 */
interface UpdateVehicleSettingsFileKQSUseCaseListener {
    fun onVehicleSettingsKQSUpdatedFor(model: VehicleModel, headerID: Int, newValue: String)
    fun onVehicleSettingsKQSUpdatedFail()
}
