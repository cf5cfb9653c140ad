/*
 * Logs and forwards general-settings reads and writes for a vehicle model to
 * GeneralSettingsDataSource. After a successful write, it publishes the new settings through the
 * shared generalSettings variable, so observers see only stored values.
 */
package com.tordevo.kawasaki.rideology.data.repositories.general_settings

import android.util.Log

import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.general_settings.GeneralSettingsDataSource
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface

object GeneralSettingsRepository : GeneralSettingsRepositoryInterface {
    private val TAG =  "GeneralSetRepository"
    const val DEFAULT_CHART_ACTIVE_OPTION = true
    const val DEFAULT_CHART_INACTIVE_OPTION = false

    override fun getGeneralSettingsFor(model: VehicleModel): GeneralSettingsInterface? {
        Log.i(TAG,"getGeneralSettingsFor: model= "+model.modelID)
        return GeneralSettingsDataSource.getGeneralSettingsFor(model)
    }

    override fun updateGeneralSettingsFor(model: VehicleModel, settings: GeneralSettingsInterface): Boolean {
        Log.i(TAG,"updateGeneralSettingsFor: model= "+model.modelID)
        // generalSettings is set only when the data source reports success; on false it keeps its
        // previous value.
        if (GeneralSettingsDataSource.updateGeneralSettings(model,settings)) {
            generalSettings.set(settings)
            return true
        }
        return false
    }

    /**
     * Starts as null until the first successful update.
     */
    var generalSettings: Variable<GeneralSettingsInterface> =  Variable(null)
}
