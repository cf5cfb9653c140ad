/*
 * Per-model general settings store; update takes any GeneralSettingsInterface, so a PDU's
 * settings, whose getIDValue() is null, fit as well as stored ones.
 */
package com.tordevo.kawasaki.rideology.data.data_source.general_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

/**
 * Storage of the general settings of each vehicle model.
 */
interface GeneralSettingsDataSourceInterface {

    fun getGeneralSettingsFor(model: VehicleModel): GeneralSettingsInterface?

    fun updateGeneralSettings(model: VehicleModel, settings: GeneralSettingsInterface): Boolean
}
