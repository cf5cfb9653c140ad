package com.tordevo.kawasaki.rideology.data.repositories.general_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

/**
 * Contract for reading and storing general settings per vehicle model; a false update result means
 * the settings were not stored correctly.
 */
interface GeneralSettingsRepositoryInterface {
    /**
     * Get the general settings/preferences for a given bike model
     *
     * @param model the vehicle model
     * @return the general settings, or null when none are stored
     */
    fun getGeneralSettingsFor(model: VehicleModel): GeneralSettingsInterface?

    /**
     * Update general settings (or preferences) of this vehicle
     * @param model: the active vehicle model
     * @param settings: the new general settings to be stored for this model
     * @return true if user settings were stored correctly, false otherwise
     */
    fun updateGeneralSettingsFor(model: VehicleModel, settings: GeneralSettingsInterface): Boolean
}
