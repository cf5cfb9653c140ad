/*
 * Success follows a stored copy that was made current; error covers no stored ids or a failed
 * copy.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel

/**
 * Outcome of CopyVehicleSettingsFileUseCase.
 */
interface CopyVehicleSettingsFileUseCaseListener {
    fun onSuccessVehicleSettingsFileCopy(model: VehicleModel)
    fun onErrorVehicleSettingsFileCopy()
}
