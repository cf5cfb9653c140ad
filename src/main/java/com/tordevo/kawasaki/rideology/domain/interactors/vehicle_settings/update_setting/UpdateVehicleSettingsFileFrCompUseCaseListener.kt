package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings.update_setting

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of a FrComp user value update in a settings file.
 */
interface UpdateVehicleSettingsFileFrCompUseCaseListener {
    fun onVehicleSettingsFrCompUpdatedFor(model: VehicleModel, headerID: Int, newValue: String)
    fun onVehicleSettingsFrCompUpdatedFail()
}
