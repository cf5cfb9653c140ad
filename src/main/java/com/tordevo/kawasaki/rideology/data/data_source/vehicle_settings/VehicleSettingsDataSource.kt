package com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings

import android.annotation.SuppressLint
import android.util.Log

import com.tordevo.kawasaki.rideology.data.data_source.SharedPreferencesManager
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface

import io.realm.Realm

import java.util.ArrayList

/**
 * Each Realm-backed method runs its own transaction on the realm passed in. The begin/commit
 * methods close it after committing, and every method closes it after cancelling an open
 * transaction in its catch.
 */
object VehicleSettingsDataSource: VehicleSettingsDataSourceInterface{

    private val TAG: String = "VehicleSetDataSource"
    private val KEY_CURRENT_SETTINGS = "CURRENT_SETTINGS"
    private val KEY_LAST_SELECTED_SETTINGS = "LAST_SELECTED_SETTINGS"
    private val KEY_LAST_SELECTED_SETTINGS_ID = "LAST_SELECTED_SETTINGS_ID"

    /**
     * This is the default for the last-selected lookups, so callers can tell "nothing stored"
     * apart from position 0.
     */
    const val INVALID_POSITION: Int = -1

    /**
     * Retrieves all the VEHICLE SETTINGS FILES in the [realm] database for the [model] provided.
     *
     * @param[realm] the database instance for the current model.
     *
     * @param[model] the current vehicle model in use.
     *
     * @return [ArrayList]<[VehicleSettings]> with the elements in the [realm] database.
     *
     * @return null if the [realm] database it's empty or the operation failed.
     */
    override fun getVehicleSettingsFor(realm: Realm, model: VehicleModel): ArrayList<VehicleSettingsInterface>? {
        try {
            var realmResult: List<VehicleSettings>?
            realm.beginTransaction()
            // This reads every VehicleSettings in the given realm. model is only used for logging,
            // so the caller must pass the realm that belongs to that model.
            val resultQuery = realm.where(VehicleSettings::class.java).findAll()
            // The results are copied out of the realm so the list stays readable after the close
            // two lines below.
            realmResult = realm.copyFromRealm(resultQuery)
            realm.commitTransaction()
            // The realm is closed here, so the caller cannot reuse this instance after the call.
            realm.close()
            // An empty realm yields null, not an empty list, so callers must treat null as "no
            // files".
            if(realmResult.size > 0) {
                var vehicleSettingsResult: ArrayList<VehicleSettingsInterface> = arrayListOf()
                for (i in 0..realmResult.size - 1) {
                    vehicleSettingsResult.add(realmResult.get(i))
                }
                Log.i(TAG, "getVehicleSettingsFor: model= ${model.modelID} Data Found")
                return vehicleSettingsResult
            }
            else {
                Log.i(TAG, "getVehicleSettingsFor: model= ${model.modelID} Data Source Empty")
                return null
            }
        } catch (e:Exception){
            // The rollback and close only happen if the failure left a transaction open.
            if (realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
            Log.e(TAG, "error : ${e.message}")
            return null
        }
    }

    /**
     * Retrieves the [VehicleSettings] for the [realm] database instance with a given [id] provided.
     *
     * @param[realm] the database instance for the current model.
     *
     * @param[id] the id of the vehicle settings file in use.
     *
     * @return [VehicleSettings] with the information of the requested database entry.
     *
     * @return null if the [VehicleSettings] was not found, the [realm] database it's empty
     * or if [realm] doesn't have a [VehicleSettings] with its [id]
     */
    override fun getVehicleSettingsFile(realm: Realm, id: Int): VehicleSettingsInterface? {
        Log.i(TAG, "getVehicleSettingsFile id: $id")
        var headerID = id
        var realmResult: VehicleSettings?
            try {
                Log.i(TAG, "beginTransaction: ${realm.configuration.realmFileName}")
                realm.beginTransaction()
                Log.i(TAG, "query")
                val resultQuery = realm.where(VehicleSettings::class.java)
                    .findAll()
                // first with a predicate throws NoSuchElementException when no record has this id.
                // The catch then rolls back and returns null instead of throwing.
                realmResult = resultQuery.first { it.id == headerID }
                Log.i(TAG, "copyFromRealm")
                // The record is detached before the realm is closed, because the managed object
                // becomes unusable once the realm closes.
                realmResult = realm.copyFromRealm(realmResult)
                Log.i(TAG, "commitTransaction")
                realm.commitTransaction()
                Log.i(TAG, "close")
                realm.close()
                Log.i(TAG, "Realm Result: ${realmResult}")
                return realmResult
            } catch (e: Exception){
                if (realm.isInTransaction){
                    realm.cancelTransaction()
                    realm.close()
                }
                e.printStackTrace()
                Log.e(TAG, "error : $Unit")
                return null
            }

    }

    /**
     * Updates in the [realm] database instance the [VehicleSettings] with interface[settings].
     * If this is not found a new [VehicleSettings] record will be created.
     *
     * @param[realm] the database instance for the current model.
     *
     * @param[settings] the information of the requested database entry.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettings(
        realm: Realm,
        settings: VehicleSettingsInterface
    ): Boolean {
        Log.i(TAG, "updateVehicleSettings settings: ${settings}")
        var vehicleSettings: VehicleSettings? = null
        // The interface data is copied into a new VehicleSettings so copyToRealmOrUpdate can store
        // it.
        vehicleSettings = VehicleSettings(settings)
        var isComplete: Boolean = false
        try{
            // Open a transaction to store items into the realm
            realm.beginTransaction()
            // This inserts the record, or replaces the stored record with the same primary key.
            realm.copyToRealmOrUpdate(vehicleSettings!!)
            realm.commitTransaction()
            // The realm is closed after a successful commit, so callers need a new instance for
            // further work.
            realm.close()
            isComplete = true
        } catch(e: Exception) {
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
            e.printStackTrace()
            Log.e(TAG, "exception : $Unit")
        }
        Log.i(TAG, "updateVehicleSettings complete: $isComplete")
        return isComplete
    }

    /**
     * Sets the current [VehicleSettings] [id] in use by a [VehicleModel] [model].
     * Used to track the last [VehicleSettings] [id] in use by each [VehicleModel] [model].
     *
     * @param[id] the index of the vehicle settings file in use.
     *
     * @param[model] the current vehicle model in use.
     *
     */
    @SuppressLint("CommitPrefEdits")
    override fun setCurrentVehicleSettingsID(id: Int, model: VehicleModel) {
        Log.i(TAG, "setCurrentVehicleSettings")
        // The key is the prefix plus the model ID, so each model keeps its own current settings
        // id. Example: model ID 7 is stored under "CURRENT_SETTINGS7".
        SharedPreferencesManager.save(KEY_CURRENT_SETTINGS+model.modelID, id)
    }

    /**
     * Gets the current [VehicleSettings] [id] in use by a [VehicleModel] [model].
     * Used to track the last [VehicleSettings] [id] in use by each [VehicleModel] [model].
     *
     * @param[model] the current vehicle model in use.
     *
     * @return [Int] Index for the current [VehicleSettings] [id] in use, 0 if none is stored.
     */
    @SuppressLint("CommitPrefEdits")
    override fun getCurrentVehicleSettingsID(model: VehicleModel): Int? {
        Log.i(TAG, "updateVehicleSettings: for model= ${model.modelID}")
        // This returns 0 when no id has been stored for the model, not INVALID_POSITION.
        return SharedPreferencesManager.get(KEY_CURRENT_SETTINGS+model.modelID, 0)
    }

    /**
     * Stores the last selected [VehicleSettings] file using its list [position] for a given [VehicleModel] [model].
     *
     * @param[position] Index for the list of [VehicleSettings] of a current [VehicleModel] [model].
     *
     * @param[model] the current vehicle model in use.
     *
     * @return true if operation was successful, false otherwise.
     */
    @SuppressLint("CommitPrefEdits")
    override fun setLastVehicleSettingsFileSelected(position: Int, model: VehicleModel): Boolean {
        Log.i(TAG, "setLastVehicleSettingsFileSelected")
        var isComplete: Boolean = false
        try{
            // The position is stored per model under the last-selected prefix plus the model ID.
            SharedPreferencesManager.save(KEY_LAST_SELECTED_SETTINGS+model.modelID, position)
            isComplete = true
        } catch (e:Exception) {
            // False is returned only when the save call throws.
            isComplete = false
        }
        return isComplete
    }

    /**
     * Retrieves the last selected position for the list of [VehicleSettings] files for a given [VehicleModel] [model].
     *
     * @param[model] the current vehicle model in use.
     *
     * @return [Int] Value of the position within the list of [VehicleSettings] of [model] stored,
     * [INVALID_POSITION] if none is stored.
     */
    @SuppressLint("CommitPrefEdits")
    override fun getLastVehicleSettingsFileSelected(model: VehicleModel): Int?{
        Log.i(TAG, "getLastVehicleSettingsFileSelected: for model= ${model.modelID}")
        // When nothing is stored for the model, this returns INVALID_POSITION (-1).
        return SharedPreferencesManager.get(KEY_LAST_SELECTED_SETTINGS+model.modelID,
            INVALID_POSITION)
    }

    /**
     * Retrieves the id of the Last selected [VehicleSettings] file for a given [VehicleModel] [model].
     *
     * @param[model] the current vehicle model in use.
     *
     * @return [Int] Value of id for the position within the list of [VehicleSettings] for [model],
     * [INVALID_POSITION] if none is stored.
     */
    override fun getLastVehicleSettingsFileSelectedID(model: VehicleModel): Int?{
        Log.i(TAG, "getLastVehicleSettingsFileSelected: for model= ${model.modelID}")
        // This reads a separate per-model key from the last-selected position and also defaults to
        // INVALID_POSITION.
        return SharedPreferencesManager.get(KEY_LAST_SELECTED_SETTINGS_ID+model.modelID,
            INVALID_POSITION)
    }

    /**
     * Removes from the [realm] database instance the [VehicleSettings] with interface[id].
     *
     * @param[realm] the database instance for the current model.
     *
     * @param[model] the current vehicle model in use.
     *
     * @param[id] the vehicle settings id of the vehicle settings file to be deleted.
     *
     * @return true if operation was successful.
     */
    @SuppressLint("CommitPrefEdits")
    override fun deleteVehicleSettingsFor(
        realm: Realm,
        model: VehicleModel,
        id: Int
    ): Boolean {
        Log.i(TAG, "deleteVehicleSettingsFor: id=$id for model= ${model.modelID}")
        var isComplete: Boolean = false
        var headerID = id
        var realmResult: VehicleSettings?
            try{
                realm.beginTransaction()
                val resultQuery = realm.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                // findFirst returns null for an unknown id, and the !! then throws. The catch
                // turns that into a false result.
                realmResult = realm.copyFromRealm(resultQuery!!)

                if(realmResult.id == headerID){
                    // Deletion is done on the managed object; the detached copy above only serves
                    // the id check.
                    resultQuery.deleteFromRealm()
                    isComplete = true
                }
                // The transaction commits even when nothing was deleted, and the realm is closed
                // after that.
                realm.commitTransaction()
                realm.close()
            } catch(e: Exception) {
                if(realm.isInTransaction){
                    realm.cancelTransaction()
                    realm.close()
                }
                Log.e(TAG, "deleteVehicleSettingsFor: exception = ${e.message}")
            }
        return isComplete
    }

    /**
     * Gets the position of the current last saved [VehicleSettings] in the [realm] database instance.
     *
     * @param[realm] the database instance for the current model.
     *
     * @param[model] the current vehicle model in use.
     *
     * @return position of the last [VehicleSettings] file stored in the database[realm] for the [model],
     * null if no settings could be read.
     */
    override fun getLastSettingPosition(realm: Realm, model: VehicleModel): Int? {
        // getVehicleSettingsFor closes the realm it is given, so this instance is closed after the
        // call.
        val sourceList = getVehicleSettingsFor(realm, model)
        // The last position is the file count minus one. Example: three files give 2. When
        // getVehicleSettingsFor returns null (empty realm or failure), the result is null, not -1.
        return sourceList?.size?.minus(1)
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Position with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the position element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsPosition(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsPosition realm= ${realm.configuration.realmFileName}, headerID= $id, newValue= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                // A missing id is not an error here: the transaction commits with no change and
                // the method still returns true.
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsPosition resultQuery= $resultQuery")
                    // Position is written as parsed, with no 255 reset.
                    resultQuery.position = newValue.toInt()
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }
    

    /**
     * Updates the name ([fileName]) of the [VehicleSettings] file with a given [headerID]
     * within the [realm] database instance.
     *
     * @param[realm] the database instance for the current model.
     *
     * @param[headerID] ID for the [VehicleSettings] file to be modified
     * in the [realm] database instance.
     *
     * @param[newName] Updated name of the [VehicleSettings] file to be modified.
     *
     * @return true if operation was successful, false otherwise.
     */
    override fun updateVehicleSettingsNameIn(
        realm: Realm,
        headerID: Int,
        newName: String
    ): Boolean {
        Log.i(TAG, "updateVehicleSettingsNameIn: realm= ${realm.configuration.realmFileName}, headerID= $headerID, newName= $newName")
        var headerID = headerID
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsNameIn resultQuery= $resultQuery")
                    // The name is written as given. A missing id still commits with no change and
                    // returns true.
                    resultQuery.fileName = newName
                }
            }
            isComplete = true
        } catch (e:Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] KTRC Value with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the KTRC element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsKTRCIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsKTRCIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsKTRCIn resultQuery= $resultQuery")
                    // toInt throws NumberFormatException for non-numeric text. executeTransaction
                    // then cancels the transaction and rethrows, so the catch returns false with
                    // nothing written.
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getKTRCValue()
                    // A value equal to the stored base KTRC clears the user override by writing
                    // 255, and any other number becomes the user value. Example: base 2 with
                    // newValue "2" stores 255, and newValue "3" stores 3. A null base never
                    // matches, so the parsed value is stored.
                    val newKTRCValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.ktrc_user = newKTRCValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Power Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the powermode element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsPowerModeIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsPowerModeIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsPowerModeIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getPowerModeValue()
                    // Picking the base power mode stores 255 to mean no override. Example: base 1
                    // with newValue "1" stores 255, and newValue "2" stores 2.
                    val newPower = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.powerMode_user = newPower
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] KQS MOde with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the KQS element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsKQSIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsKQSIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsKQSIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getKQSValue()
                    // Same toggle as KTRC: a match with the base KQS writes 255, and anything else
                    // is written as given.
                    val newKQSValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.kqs_user = newKQSValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] KEBC Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the KEBC element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsKEBCIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsKEBCIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsKEBCIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getKEBCValue()
                    // A newValue equal to the base KEBC is saved as 255, meaning no user value.
                    // Any other value is saved unchanged.
                    val newKEBC = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.kebc_user = newKEBC
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] KLCM Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the KLCM element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsKLCMIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsKLCMIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, " updateVehicleSettingsKLCMIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getKLCMValue()
                    // A match with the base KLCM clears the override to 255, and other values
                    // become the user KLCM.
                    val setting = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.klcm_user = setting
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Load ADjustment with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the loadAdjustment element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsLoadAdjustmentIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsLoadAdjustmentIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsLoadAdjustmentIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getLoadAdjustmentValue()
                    // A match with the base load adjustment is stored as 255, and a differing
                    // value is stored as the user choice.
                    val newLoadAdjustmentValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.loadAdjustment_user = newLoadAdjustmentValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Preload Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the preload and suspension element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsPreloadModeIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsPreloadModeIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsPreloadModeIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getPreloadModeValue()
                    // A match with the base preload mode writes 255, and any other value is
                    // written as the user preload mode.
                    val newPreloadValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.preloadMode_user = newPreloadValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Preset Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the preset element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsPresetModeIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsPresetModeIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsPresetModeIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getPresetModeValue()
                    // A match with the base preset mode resets the override to 255, and other
                    // values are stored directly.
                    val newPresetValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.presetMode_user = newPresetValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] KECS Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the kecs element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsKECSModeIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsKECSModeIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsKECSModeIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getKECSModeValue()
                    // A match with the base KECS mode writes 255, and a differing value becomes
                    // the user KECS mode.
                    val newKECSValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.kecsMode_user = newKECSValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Front Compression with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the front compression element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsFrCompIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsFrCompIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsFrCompIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getFrCompValue()
                    // A match with the base front compression is stored as 255, and other values
                    // are stored as the user value.
                    val newFrCompression = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.frComp_user = newFrCompression
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Front Tension with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the front tension element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsFrTensIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsFrTensIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsFrTensIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getFrTensValue()
                    // A match with the base front tension clears the override to 255, and other
                    // values are kept as given.
                    val newFrTensValue = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.frTens_user = newFrTensValue
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Rear Compression with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the rear compression element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsRrCompIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsRrCompIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsRrCompIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getRrCompValue()
                    // A match with the base rear compression is saved as 255, and other values are
                    // saved as the user value.
                    val newRrCompression = if(valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.rrComp_user = newRrCompression
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Rear Tension with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the rear tension element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsRrTensIn(realm: Realm, id: Int, newValue: String): Boolean {
        Log.i(TAG, "updateVehicleSettingsRrTensIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsRrTensIn resultQuery= $resultQuery")
                    val valueID = newValue.toInt()
                    val valueSettings = resultQuery.getRrTensValue()
                    val newRrTensIn =
                        if (valueSettings?.equals(valueID) == true) 255 else newValue.toInt()
                    resultQuery.rrTens_user = newRrTensIn
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Preset Mode and Rider Mode values of the
     * [VehicleSettings] with id: [id].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[presetValue] the user new value to be updated for the preset mode element.
     *
     * @param[riderValue] the user new value to be updated for the rider mode element.
     *
     * @return the updated [VehicleSettings], null if it was not found or the operation failed.
     */
    override fun updateVehicleSettingsRiderModeIn(
        realm: Realm,
        id: Int,
        presetValue: String,
        riderValue: String
    ): VehicleSettingsInterface? {
        Log.i(
            TAG,
            "updateVehicleSettingsRiderModeIn realm= ${realm.configuration.realmFileName}, headerID= $id presetValue = $presetValue, riderValue=$riderValue"
        )
        var headerID = id
        var vehicleSettings: VehicleSettings? = null
        try {
            realm.beginTransaction()
            val resultQuery = realm.where(VehicleSettings::class.java)
                .equalTo("id", headerID)
                .findFirst()
            if (resultQuery != null) {
                // copyFromRealm detaches the record so its getters still work while the
                // replacement is built and after the realm is closed.
                var result: VehicleSettings? = realm.copyFromRealm(resultQuery)
                if (result != null) {
                    // The record is rebuilt with presetValue and riderValue as the user preset and
                    // rider values, and every other field is carried over. Unlike the
                    // single-setting updates, neither value is compared with its base or turned
                    // into 255.
                    vehicleSettings = VehicleSettings(
                        result.getID(),
                        result.getSettingPosition(),
                        result.getKTRCValue(),
                        result.getPowerModeValue(),
                        result.getKQSValue(),
                        result.getKEBCValue(),
                        result.getKLCMValue(),
                        result.getLoadAdjustmentValue(),
                        result.getPreloadModeValue(),
                        result.getPresetModeValue(),
                        result.getKECSModeValue(),
                        result.getFrCompValue(),
                        result.getFrTensValue(),
                        result.getRrCompValue(),
                        result.getRrTensValue(),
                        result.getRiderModeValue(),
                        result.getRainModeValue(),
                        result.getFileNameValue(),
                        result.getCommentsValue(),
                        result.getKTRCUserValue(),
                        result.getPowerModeUserValue(),
                        result.getKQSUserValue(),
                        result.getKEBCUserValue(),
                        result.getKLCMUserValue(),
                        result.getLoadAdjustmentUserValue(),
                        result.getPreloadModeUserValue(),
                        presetValue.toInt(),
                        result.getKECSModeUserValue(),
                        result.getFrCompUserValue(),
                        result.getFrTensUserValue(),
                        result.getRrCompUserValue(),
                        result.getRrTensUserValue(),
                        riderValue.toInt(),
                        result.getRainModeUserValue(),
                        result.getVersionValue()
                    )

                    Log.i(TAG, " Updated Record: $vehicleSettings")
                    realm.copyToRealmOrUpdate(vehicleSettings!!)
                    realm.commitTransaction()
                    realm.close()
                }
            } else {
                realm.cancelTransaction()
                realm.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }
        }
        // This returns the rebuilt record. It is null when the id is missing or when presetValue
        // or riderValue fails to parse, because the parse runs before the assignment.
        return vehicleSettings
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Rain Mode with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the rain mode element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsRainModeIn(
        realm: Realm,
        id: Int,
        newValue: String
    ): Boolean {
        Log.i(TAG, "updateVehicleSettingsRainModeIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsRainModeIn resultQuery= $resultQuery")
                    // Unlike the other settings, rain mode is stored exactly as parsed, with no
                    // comparison to the base and no 255 reset.
                    resultQuery.rainMode_user = newValue.toInt()
                }
            }
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Updates in the [realm] database instance the user Setting [VehicleSettings] Comments with id: [id]
     * and the value to update as [newValue].
     *
     * @param[realm] the database instance.
     *
     * @param[id] id of the [VehicleSettings] stored in [realm] to be updated.
     *
     * @param[newValue] the user new value to be updated for the comments element.
     *
     * @return true if operation was successful.
     */
    override fun updateVehicleSettingsCommentsIn(
        realm: Realm,
        id: Int,
        newValue: String
    ): Boolean {
        Log.i(TAG, "updateVehicleSettingsCommentsIn realm= ${realm.configuration.realmFileName}, headerID= $id, newName= $newValue")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.executeTransaction {
                val resultQuery = it.where(VehicleSettings::class.java)
                    .equalTo("id", headerID)
                    .findFirst()
                if(resultQuery != null) {
                    Log.i(TAG, "updateVehicleSettingsCommentsIn resultQuery= $resultQuery")
                    // Comments are written as given, with no parsing and no 255 reset.
                    resultQuery.comments = newValue
                }
            }
            // Unlike the other executeTransaction updates, this one closes the realm after a
            // successful commit.
            realm.close()
            isComplete = true
        } catch (e: Exception){
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if(realm.isInTransaction){
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Copies in the [realm] database instance an existing [VehicleSettings] with [id] provided
     * to a new [VehicleSettings] with [newId] provided in [realm].
     *
     * @param[realm] the database instance.
     *
     * @param[id] [id] of the [VehicleSettings] stored in [realm] to be copied.
     *
     * @param[newId] new id of the [VehicleSettings] stored in [realm] to be created.
     *
     * @param[lastPosition] last position to the list of settings, new setting position will be in the bottom of the list.
     *
     * @return true if operation was successful.
     */
    override fun copyVehicleSettingsFile(
        realm: Realm,
        id: Int,
        newId: Int,
        lastPosition: Int
    ): Boolean {
        Log.i(TAG, "copyVehicleSettingsFile realm= ${realm.configuration.realmFileName}, headerID= $id")
        var headerID = id
        var success: Boolean = false
        // Copies are always written with version 6, whatever version the source record has.
        val version = 6L
        try {
            realm.beginTransaction()
            val resultQuery = realm.where(VehicleSettings::class.java)
                .equalTo("id", headerID)
                .findFirst()
            // When the id is unknown, nothing is copied and success stays false.
            if (resultQuery != null) {
                var result: VehicleSettings? = realm.copyFromRealm(resultQuery)

                // The copy goes one past the given position so it lands at the bottom of the list.
                // Example: lastPosition 4 puts the copy at position 5.
                val settingPosition = lastPosition + 1

                if(result != null) {
                    // KTRC resolves to the user value when one is set (not 255) and differs from
                    // the base, and to the base otherwise. An equal user value yields the same
                    // number, so in effect the user value wins unless it is 255. Example: base 2
                    // and user 255 gives 2, while base 2 and user 4 gives 4.
                    val KTRC = if(result.getKTRCUserValue() != 255)
                        if(result.getKTRCValue() != result.getKTRCUserValue())
                            // Record Created signed OFF off base values so use last user value
                            result.getKTRCUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getKTRCValue()
                    else
                        // Record created with base values user values always are 255
                        result.getKTRCValue()

                    // Same rule as KTRC: an override that is set and differs from the base is
                    // kept, otherwise the base is used.
                    val powerMode = if(result.getPowerModeUserValue() != 255)
                        if(result.getPowerModeValue() != result.getPowerModeUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getPowerModeUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getPowerModeValue()
                    else
                        // Record created with base values user values always are 255
                        result.getPowerModeValue()

                    val KQS = if(result.getKQSUserValue() != 255)
                        if(result.getKQSValue() != result.getKQSUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getKQSUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getKQSValue()
                    else
                        // Record created with base values user values always are 255
                        result.getKQSValue()

                    val KEBC = if(result.getKEBCUserValue() != 255)
                        if(result.getKEBCValue() != result.getKEBCUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getKEBCUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getKEBCValue()
                    else
                        // Record created with base values user values always are 255
                        result.getKEBCValue()

                    val KLCM = if(result.getKLCMUserValue() != 255)
                        if(result.getKLCMValue() != result.getKLCMUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getKLCMUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getKLCMValue()
                    else
                        // Record created with base values user values always are 255
                        result.getKLCMValue()

                    val loadAdjustment = if(result.getLoadAdjustmentUserValue() != 255)
                        if(result.getLoadAdjustmentValue() != result.getLoadAdjustmentUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getLoadAdjustmentUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getLoadAdjustmentValue()
                    else
                        // Record created with base values user values always are 255
                        result.getLoadAdjustmentValue()

                    val preloadMode = if(result.getPreloadModeUserValue() != 255)
                        if(result.getPreloadModeValue() != result.getPreloadModeUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getPreloadModeUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getPreloadModeValue()
                    else
                        // Record created with base values user values always are 255
                        result.getPreloadModeValue()

                    val presetMode = if(result.getPresetModeUserValue() != 255)
                        if(result.getPresetModeValue() != result.getPresetModeUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getPresetModeUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getPresetModeValue()
                    else
                        // Record created with base values user values always are 255
                        result.getPresetModeValue()

                    val kecsMode = if(result.getKECSModeUserValue() != 255)
                        if(result.getKECSModeValue() != result.getKECSModeUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getKECSModeUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getKECSModeValue()
                    else
                        // Record created with base values user values always are 255
                        result.getKECSModeValue()

                    val frComp = if(result.getFrCompUserValue() != 255)
                        if(result.getFrCompValue() != result.getFrCompUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getFrCompUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getFrCompValue()
                    else
                        // Record created with base values user values always are 255
                        result.getFrCompValue()

                    val frTens = if(result.getFrTensUserValue() != 255)
                        if(result.getFrTensValue() != result.getFrTensUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getFrTensUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getFrTensValue()
                    else
                        // Record created with base values user values always are 255
                        result.getFrTensValue()

                    val rrComp = if(result.getRrCompUserValue() != 255)
                        if(result.getRrCompValue() != result.getRrCompUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getRrCompUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getRrCompValue()
                    else
                        // Record created with base values user values always are 255
                        result.getRrCompValue()

                    val rrTens = if(result.getRrTensUserValue() != 255)
                        if(result.getRrTensValue() != result.getRrTensUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getRrTensUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getRrTensValue()
                    else
                        // Record created with base values user values always are 255
                        result.getRrTensValue()

                    // Rider mode follows the same rule, so a rider value set through
                    // updateVehicleSettingsRiderModeIn carries into the copy unless it is 255.
                    val riderMode = if(result.getRiderModeUserValue() != 255)
                        if(result.getRiderModeValue() != result.getRiderModeUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getRiderModeUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getRiderModeValue()
                    else
                        // Record created with base values user values always are 255
                        result.getRiderModeValue()

                    val rainMode = if(result.getRainModeUserValue() != 255)
                        if(result.getRainModeValue() != result.getRainModeUserValue())
                            // Record Created signed OFF of based values so use last user value
                            result.getRainModeUserValue()
                        else
                            // Record was created with based options base value is use
                            result.getRainModeValue()
                    else
                        // Record created with base values user values always are 255
                        result.getRainModeValue()

                    // The new record carries the resolved values as its base and starts with no
                    // overrides. Every user field is 255, the name gets " Copy" appended, the
                    // comments are reset to "Comments", and version is set to 6. An existing
                    // record with newId is replaced, not duplicated.
                    realm.copyToRealmOrUpdate(
                        VehicleSettings(
                            newId,
                            settingPosition,
                            KTRC,
                            powerMode,
                            KQS,
                            KEBC,
                            KLCM,
                            loadAdjustment,
                            preloadMode,
                            presetMode,
                            kecsMode,
                            frComp,
                            frTens,
                            rrComp,
                            rrTens,
                            riderMode,
                            rainMode,
                            result.getFileNameValue() + " Copy",
                            "Comments",
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255, // Rain mode,
                            version // version
                        )
                    )

                    // The commit only happens when the source record exists and was copied.
                    // Success stays false for an unknown id.
                    realm.commitTransaction()
                    realm.close()
                    success = true
                }
            } else {
                realm.cancelTransaction()
                realm.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Error: $Unit")
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }
        }
        return success
    }

    /**
     * Resets the user updated values for all the available setting  in [realm] database instance.
     *
     * @param[realm] the database instance.
     *
     * @param[id] [id] of the [VehicleSettings] stored in [realm] to perform the reset user values operation.
     *
     * @return true if operation was successful.
     */
    override fun resetUserValues(realm: Realm, id: Int): Boolean {
        Log.i(TAG, "resetUserValues realm= ${realm.configuration.realmFileName}")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.beginTransaction()
            val resultQuery = realm.where(VehicleSettings::class.java)
                .equalTo("id", headerID)
                .findFirst()
            if (resultQuery != null) {
                var result: VehicleSettings? = realm.copyFromRealm(resultQuery)
                if (result != null) {
                    // The reset keeps the base values, name, comments and version, and sets every
                    // user override to 255 so the base values apply again.
                    realm.copyToRealmOrUpdate(
                        VehicleSettings(
                            result.getID(),
                            result.getSettingPosition(),
                            result.getKTRCValue(),
                            result.getPowerModeValue(),
                            result.getKQSValue(),
                            result.getKEBCValue(),
                            result.getKLCMValue(),
                            result.getLoadAdjustmentValue(),
                            result.getPreloadModeValue(),
                            result.getPresetModeValue(),
                            result.getKECSModeValue(),
                            result.getFrCompValue(),
                            result.getFrTensValue(),
                            result.getRrCompValue(),
                            result.getRrTensValue(),
                            result.getRiderModeValue(),
                            result.getRainModeValue(),
                            result.getFileNameValue(),
                            result.getCommentsValue(),
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255, // Rain mode,
                            result.getVersionValue(), // version
                        )
                    )

                    realm.commitTransaction()
                    realm.close()
                    // isComplete is only set after the commit, so an unknown id returns false.
                    isComplete = true
                }
            } else {
                realm.cancelTransaction()
                realm.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Stores the user updated values for all the available setting in [realm] database instance.
     *
     * @param[realm] the database instance.
     *
     * @param[id] [id] of the [VehicleSettings] stored in [realm] to store all the user values.
     *
     * @return true if operation was successful.
     */
    override fun storeUserValues(realm: Realm, id: Int): Boolean {
        Log.i(TAG, "storeUserValues realm= ${realm.configuration.realmFileName}")
        var headerID = id
        var isComplete: Boolean = false
        try {
            realm.beginTransaction()
            val resultQuery = realm.where(VehicleSettings::class.java)
                .equalTo("id", headerID)
                .findFirst()
            if (resultQuery != null) {
                var result: VehicleSettings? = realm.copyFromRealm(resultQuery)
                if (result != null) {
                    // Storing folds overrides into the base: each setting takes its user value
                    // unless that is 255, in which case it keeps the base. Example: base 2 and
                    // user 4 becomes base 4, and base 2 and user 255 stays 2.
                    val KTRC = if(result.getKTRCUserValue() != 255)
                        result.getKTRCUserValue()
                    else
                        result.getKTRCValue()

                    val powerMode = if(result.getPowerModeUserValue() != 255)
                        result.getPowerModeUserValue()
                    else
                        result.getPowerModeValue()

                    val KQS = if(result.getKQSUserValue() != 255)
                        result.getKQSUserValue()
                    else
                        result.getKQSValue()

                    val KEBC = if(result.getKEBCUserValue() != 255)
                        result.getKEBCUserValue()
                    else
                        result.getKEBCValue()

                    val KLCM = if(result.getKLCMUserValue() != 255)
                        result.getKLCMUserValue()
                    else
                        result.getKLCMValue()

                    val loadAdjustment = if(result.getLoadAdjustmentUserValue() != 255)
                        result.getLoadAdjustmentUserValue()
                    else
                        result.getLoadAdjustmentValue()

                    val preloadMode = if(result.getPreloadModeUserValue() != 255)
                        result.getPreloadModeUserValue()
                    else
                        result.getPreloadModeValue()

                    val presetMode = if(result.getPresetModeUserValue() != 255)
                        result.getPresetModeUserValue()
                    else
                        result.getPresetModeValue()

                    val kecsMode = if(result.getKECSModeUserValue() != 255)
                        result.getKECSModeUserValue()
                    else
                        result.getKECSModeValue()

                    val frComp = if(result.getFrCompUserValue() != 255)
                        result.getFrCompUserValue()
                    else
                        result.getFrCompValue()

                    val frTens = if(result.getFrTensUserValue() != 255)
                        result.getFrTensUserValue()
                    else
                        result.getFrTensValue()

                    val rrComp = if(result.getRrCompUserValue() != 255)
                        result.getRrCompUserValue()
                    else
                        result.getRrCompValue()

                    val rrTens = if(result.getRrTensUserValue() != 255)
                        result.getRrTensUserValue()
                    else
                        result.getRrTensValue()

                    val riderMode = if(result.getRiderModeUserValue() != 255)
                        result.getRiderModeUserValue()
                    else
                        result.getRiderModeValue()

                    val rainMode = if(result.getRainModeUserValue() != 255)
                        result.getRainModeUserValue()
                    else
                        result.getRainModeValue()

                    // After storing, every user field goes back to 255 and version is set to 6,
                    // whatever it was before.
                    realm.copyToRealmOrUpdate(
                        VehicleSettings(
                            result.getID(),
                            result.getSettingPosition(),
                            KTRC,
                            powerMode,
                            KQS,
                            KEBC,
                            KLCM,
                            loadAdjustment,
                            preloadMode,
                            presetMode,
                            kecsMode,
                            frComp,
                            frTens,
                            rrComp,
                            rrTens,
                            riderMode,
                            rainMode,
                            result.getFileNameValue(),
                            result.getCommentsValue(),
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255,
                            255, // Rain mode,
                            6L, // version
                        )
                    )

                    realm.commitTransaction()
                    realm.close()
                    isComplete = true
                }
            } else {
                realm.cancelTransaction()
                realm.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "$Unit")
            if (realm.isInTransaction) {
                realm.cancelTransaction()
                realm.close()
            }
        }
        return isComplete
    }

    /**
     * Saves in the shared preferences a key for the [model] tracking that a setting has being updated.
     *
     * @param[newValue] true if any boolean for the setting stored has being updated.
     *
     * @param[model] the current vehicle model in use.
     *
     * @param[key] key for the true or false based on whether a setting has being updated for the [model] given.
     *
     * @return true if operation was successful.
     *
     */
    @SuppressLint("CommitPrefEdits")
    override fun saveSettingsUpdatedForModelSharedPref(
        newValue: Boolean,
        model: VehicleModel,
        key: String
    ): Boolean {
        // model is not part of the key; the caller's key alone decides where the flag is stored.
        SharedPreferencesManager.save(key, newValue)
        // The value is read back after saving, so this returns true only when the stored value
        // matches newValue.
        return newValue == SharedPreferencesManager.get(key)
    }

    /**
     * Gets in the shared preferences the value under the [key] for tracking whether a setting has being updated.
     *
     * @param[key] key for the true or false based on whether a setting has being updated.
     *
     * @return true if any boolean for the setting stored has being updated.
     *
     */
    @SuppressLint("CommitPrefEdits")
    override fun getSettingsUpdatedForModelSharedPref(key: String): Boolean {
        // This returns false when nothing has been stored under the key.
        return SharedPreferencesManager.get(key, false)
    }
}
