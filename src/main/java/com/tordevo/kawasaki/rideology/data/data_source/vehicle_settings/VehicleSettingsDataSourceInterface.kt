/*
 * Methods with a Realm parameter work inside the realm the caller passes, so opening and closing
 * it stays with the caller; the selection-marker methods take only the model. Files are named by
 * id and their places in the list by position. Each single-field update takes its new value as a
 * String.
 */
package com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings

import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import io.realm.Realm
import java.util.ArrayList

/**
 * Storage of the vehicle settings files of a model (in the realm passed in) and of the per-model
 * selection markers (in shared preferences).
 */
interface VehicleSettingsDataSourceInterface {

    /**
     * The return type is nullable, so callers must handle null as well as an empty list.
     */
    fun getVehicleSettingsFor(realm: Realm, model: VehicleModel): ArrayList<VehicleSettingsInterface>?

    fun getVehicleSettingsFile(realm: Realm, id: Int): VehicleSettingsInterface?

    fun updateVehicleSettings(realm: Realm, settings: VehicleSettingsInterface): Boolean

    fun setCurrentVehicleSettingsID(id: Int, model: VehicleModel)

    fun getCurrentVehicleSettingsID(model: VehicleModel): Int?

    fun setLastVehicleSettingsFileSelected(position: Int, model: VehicleModel): Boolean

    /**
     * Returns a list position, while the ID variant below returns the file's id, so the two values
     * must not be mixed.
     */
    fun getLastVehicleSettingsFileSelected(model: VehicleModel): Int?

    fun getLastVehicleSettingsFileSelectedID(model: VehicleModel): Int?

    fun deleteVehicleSettingsFor(realm: Realm, model: VehicleModel, id: Int): Boolean

    fun getLastSettingPosition(realm: Realm, model: VehicleModel): Int?

    fun updateVehicleSettingsPosition(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsNameIn(realm: Realm, headerID: Int, newName: String): Boolean

    /**
     * Like the field updaters after it, takes a String even though VehicleSettingsInterface holds
     * the value as an Integer.
     */
    fun updateVehicleSettingsKTRCIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsPowerModeIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKQSIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKEBCIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKLCMIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsLoadAdjustmentIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsPreloadModeIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsPresetModeIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsKECSModeIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsFrCompIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsFrTensIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsRrCompIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsRrTensIn(realm: Realm, id: Int, newValue: String): Boolean

    /**
     * Sets the preset and rider values in one call and returns a VehicleSettingsInterface? instead
     * of a Boolean.
     */
    fun updateVehicleSettingsRiderModeIn(realm: Realm, id: Int, presetValue: String, riderValue: String): VehicleSettingsInterface?

    fun updateVehicleSettingsRainModeIn(realm: Realm, id: Int, newValue: String): Boolean

    fun updateVehicleSettingsCommentsIn(realm: Realm, id: Int, newValue: String): Boolean

    /**
     * The copy's id and position both come from the caller; getLastSettingPosition supplies a
     * model's last position.
     */
    fun copyVehicleSettingsFile(realm: Realm, id: Int, newId: Int, lastPosition: Int): Boolean

    /**
     * Acts on the file's user values, the XUserValue ints, not on the nullable XValue integers the
     * vehicle reported.
     */
    fun resetUserValues(realm: Realm, id: Int): Boolean

    fun storeUserValues(realm: Realm, id: Int): Boolean

    fun saveSettingsUpdatedForModelSharedPref(newValue: Boolean, model: VehicleModel, key: String): Boolean

    /**
     * Takes only the key, while the save also takes the model.
     */
    fun getSettingsUpdatedForModelSharedPref(key: String): Boolean
}
