/*
 * Creates a default settings record for a vehicle model only when none exists yet, by chaining two
 * other use cases. run starts the existence check. A "not found" answer builds the defaults and
 * hands them to the database update use case, with this object as listener for both. Only the
 * "file created" callback counts as success; an existing file or an update both report failure.
 */
package com.tordevo.kawasaki.rideology.domain.interactors.vehicle_settings

import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.domain.executors.AbstractExecutor
import com.tordevo.kawasaki.rideology.domain.interactors.AbstractInteractor

class CreateDefaultVehicleSettingsUseCase(
        var model: VehicleModel,
        var id: Int,
        var vs: VehicleSettingsInterface,
        var listener: CreateDefaultVehicleSettingsUseCaseListener,
        var executor: AbstractExecutor ):AbstractInteractor(executor),
        ExistVehicleSettingsFileUseCaseListener,
        UpdateVehicleSettingsDBUseCaseListener{
    
    companion object {
        private const val TAG = "CreateDefaultVehicleSe"
    }

    /**
     * Built at construction with the model, id and settings held then, so later reassigning those
     * vars does not change which record is checked.
     */
    private val useCaseExist: ExistVehicleSettingsFileUseCase =
            ExistVehicleSettingsFileUseCase(model, id, vs, this, executor)

    override fun run() {
        Log.i(TAG, "run")
        useCaseExist.execute()
    }

    override fun className(): String {
        return TAG
    }

    /**
     * An existing settings file is never overwritten; this outcome is reported as a creation
     * failure.
     */
    override fun onVehicleSettingsFileFound(model: VehicleModel, vs: VehicleSettingsInterface) {
        Log.i(TAG, "onVehicleSettingsFileFound: model= ${model.commercialName}")
        listener.onInitialDefaultVehicleSettingsCreationFails()
    }

    override fun onVehicleSettingsFileNotFound(model: VehicleModel) {
        Log.i(TAG, "onVehicleSettingsFileNotFound: model= ${model.commercialName}")
        val defaultVehicleSettings:VehicleSettingsInterface = getDefaultVehicleSettings()
        // This object is the listener, so the result comes back through
        // onDefaultVehicleSettingsFileCreated or onDefaultVehicleSettingsUpdated.
        UpdateVehicleSettingsDBUseCase(defaultVehicleSettings, model, this, executor).execute()
    }

    override fun onDefaultVehicleSettingsFileCreated() {
        Log.e(TAG, "onInitialDefaultVehicleSettingsFileCreated")
        listener.onInitialDefaultVehicleSettingsCreationSuccess()
    }

    /**
     * An update means a record already existed, so it is reported as a failure as well.
     */
    override fun onDefaultVehicleSettingsUpdated(settings: VehicleSettingsInterface) {
        Log.e(TAG, "onDefaultVehicleSettingsUpdated: This should never happen ⚠️")
        listener.onInitialDefaultVehicleSettingsCreationFails()
    }

    /**
     * Reads the model property, not the callback's parameter, for the name and comment strings;
     * the other values are fixed positional arguments of VehicleSettings.
     */
    private fun getDefaultVehicleSettings():VehicleSettingsInterface{
        return VehicleSettings(
                0,
                0,
                4,
                1,
                2,
                0xFF,
                0xFF,
                0xFF,
                0xFF,
                1,
                0xFF,
                0xFF,
                0xFF,
                0xFF,
                0xFF,
                0x01,
                0,
                "Setting for ${model.commercialName}",
                "Comment example for ${model.commercialName}",
                0x04,
                0x01,
                0x02,
                0xFF,
                0xFF,
                0xFF,
                0xFF,
                0x01,
                0xFF,
                0xFF,
                0xFF,
                0xFF,
                0xFF,
                0x01,
                0x00,
                6L
        )
    }
}
