/*
 * The repository side of vehicle settings: the same operations as
 * VehicleSettingsDataSourceInterface but without Realm parameters, so callers name only the model
 * and the file. Single-field updates take String values, and the current file can be set either by
 * object or by id.
 */
package com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

/**
 * The vehicle settings files of each model and the markers of which one is selected; ids are
 * the files' primary keys, positions their places in the list.
 */
interface VehicleSettingsRepositoryInterface {

    fun getVehicleSettingsFor(model: VehicleModel): ArrayList<VehicleSettingsInterface>?

    fun setCurrentVehicleSettings(settings: VehicleSettingsInterface, model: VehicleModel)

    /**
     * Settings that came from the vehicle have a null getID(), so only the overload above can take
     * them.
     */
    fun setCurrentVehicleSettings(id: Int, model: VehicleModel)

    /**
     * Nullable, like the id and position getters after it.
     */
    fun getCurrentVehicleSettings(model: VehicleModel): VehicleSettingsInterface?

    fun getCurrentVehicleSettingsID(model: VehicleModel): Int?

    fun getCurrentVehicleSettingsPosition(model: VehicleModel): Int?

    fun setLastVehicleSettingsFileSelected(position: Int, model: VehicleModel): Boolean

    /**
     * A list position, while the ID getter below returns a primary key.
     */
    fun getLastVehicleSettingsFileSelected(model: VehicleModel): Int?

    fun getLastVehicleSettingsFileSelectedID(model: VehicleModel): Int?

    fun updateCurrentVehicleSettings(settings: VehicleSettingsInterface, model: VehicleModel): Boolean

    fun deleteVehicleSettings(id: Int, model: VehicleModel): Boolean

    /**
     * Takes the model first, unlike deleteVehicleSettings just above.
     */
    fun getVehicleSettingsFile(model: VehicleModel, id: Int): VehicleSettingsInterface?

    fun setDefaultVehicleSettingsFile(model: VehicleModel, settings: VehicleSettingsInterface)

    fun renameVehicleSettingsFile(model: VehicleModel, id: Int, newName: String): Boolean

    /**
     * Takes no position, unlike the data source's copy, which needs lastPosition from its caller.
     */
    fun copyVehicleSettingsFile(model: VehicleModel, oldId: Int, newId: Int): Boolean

    /**
     * Moves many files in one map, where the data source's updateVehicleSettingsPosition sets one
     * id at a time from a String.
     */
    fun updateVehicleSettingsPositions(model: VehicleModel, newValues: HashMap<Int, Int>): Boolean

    fun updateVehicleSettingsKTRCIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsPowerModeIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKQSIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKEBCIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKLCMIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsLoadAdjustmentIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsPreloadModeIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsPresetModeIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKECSModeIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsFrCompIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsFrTensIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsRrCompIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsRrTensIn(model: VehicleModel, id: Int, newValue: String): Boolean

    /**
     * Returns VehicleSettingsInterface? rather than a Boolean, like its data source counterpart.
     */
    fun updateVehicleSettingsRiderModeIn(model: VehicleModel, id: Int, presetValue: String, riderValue: String): VehicleSettingsInterface?

    fun updateVehicleSettingsRainModeIn(model: VehicleModel, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsCommentsIn(model: VehicleModel, id: Int, newValue: String): Boolean

    /**
     * Acts on the user values, the XUserValue ints, of file id.
     */
    fun resetUserValues(model: VehicleModel, id: Int): Boolean

    fun storeUserValues(model: VehicleModel, id: Int): Boolean

    /**
     * Takes no key, unlike the data source method of the same name, which needs one for both save
     * and read.
     */
    fun saveSettingsUpdatedForModelSharedPref(newValue: Boolean, model: VehicleModel): Boolean

    fun getSettingsUpdatedForModelSharedPref(model: VehicleModel): Boolean
}
