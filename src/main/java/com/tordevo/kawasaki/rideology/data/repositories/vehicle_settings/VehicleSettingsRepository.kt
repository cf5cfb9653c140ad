/*
 * Keeps saved vehicle settings files per vehicle model in a Realm database whose file name carries
 * the model ID, and hands nearly every read and write to VehicleSettingsDataSource along with a
 * Realm that getRealmFor opens. It also applies settings PDUs that arrive over BLE. Once
 * subscribeVehicleSettingsPDU has run, each PDU that passes the send-flag filter is written into
 * the currently selected file of the last paired model. The file keeps its stored name and comment
 * when they are non-empty. The registered VehicleSettingsPDUListener is then told whether that
 * write succeeded. Because this is an object, the listener and the subscription flag are shared
 * across the whole process.
 */
package com.tordevo.kawasaki.rideology.data.repositories.vehicle_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.Variable
import com.tordevo.kawasaki.rideology.data.data_source.ble_connection.VehicleModelDataSource
import com.tordevo.kawasaki.rideology.data.data_source.migrations.MigrationVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.pdus.DataSource.PduVehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettings
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettingsDataSource
import com.tordevo.kawasaki.rideology.data.data_source.vehicle_settings.VehicleSettingsFeatuersOrder
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.vehicle_settings.VehicleSettingsInterface
import com.tordevo.kawasaki.rideology.domain.repositories.ble_connection.DataSourceCharacteristicManager
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule

/**
 * Singleton repository. Every model-scoped call opens that model's own Realm, so settings of
 * different models never share a database.
 */
object VehicleSettingsRepository: VehicleSettingsRepositoryInterface {

    private const val TAG = "VehicleSetRepository"

    /**
     * The model ID is appended to this prefix. For example, model 5 uses the Realm file
     * "Realm-VehicleSettings-5".
     */
    private const val REALM_NAME = "Realm-VehicleSettings-"

    /**
     * getKeySettingsUpdatedFor joins this prefix and the model ID with "%s_%d". Because the prefix
     * already ends in an underscore, model 7 gives "KEY_SETTINGS_UPDATED_FOR_MODEL__7".
     */
    private const val KEY_SETTINGS_UPDATED_FOR_MODEL = "KEY_SETTINGS_UPDATED_FOR_MODEL_"

    /**
     * File ID that onPduVehicleSettingsReceived falls back to when the last selected file ID is
     * stored as -1.
     */
    const val FIRST_SETTINGS_ID = 0

    val rxVehicleSettingsStored = Variable<Boolean?>(null)

    /**
     * Callback for the outcome of writing an incoming PDU. On success it receives the file's
     * settingPosition and the paired model.
     */
    interface VehicleSettingsPDUListener {
        fun onPDUReceivedAndStored(selectedId: Int, model: VehicleModel)
        fun onPDUReceivedAndNotStored()
    }
    /**
     * Only one listener is held. setPDUListener replaces any earlier one, and after
     * cleanPDUListener incoming PDUs notify nobody.
     */
    private var mPDUListener: VehicleSettingsPDUListener? = null

    fun setPDUListener(listener: VehicleSettingsPDUListener) {
        mPDUListener = listener
    }

    fun cleanPDUListener() {
        mPDUListener = null
    }

    /**
     * Makes subscribeVehicleSettingsPDU subscribe only once. Nothing here sets it back to false.
     */
    private var vehicleSettingsSubscribe = false

    /**
     * Opens the model's Realm and returns whatever list the data source builds from it, which may
     * be null.
     */
    override fun getVehicleSettingsFor(model: VehicleModel): ArrayList<VehicleSettingsInterface>? {
        Log.i(TAG,"getVehicleSettingsFor: for model= "+model.modelID)
        val realm = getRealmFor(model)
        return VehicleSettingsDataSource.getVehicleSettingsFor(realm, model)
    }

    override fun setCurrentVehicleSettings(settings: VehicleSettingsInterface, model: VehicleModel) {
        Log.i(TAG,"setCurrentVehicleSettings: id= "+settings.id+", for model= "+model.modelID)
        // settings.id is force-unwrapped, so this overload throws for settings whose id is null
        // (the case isFromCluster reports as true). The Int overload below takes the ID directly.
        VehicleSettingsDataSource.setCurrentVehicleSettingsID(settings.id!!, model)
    }

    override fun setCurrentVehicleSettings(id: Int, model: VehicleModel) {
        Log.i(TAG,"setCurrentVehicleSettings: id= "+id+", for model= "+model.modelID)
        VehicleSettingsDataSource.setCurrentVehicleSettingsID(id, model)
    }

    /**
     * Reads the stored current ID, then scans the model's full list for an entry with that id.
     * Returns null if no ID is stored, the list is null, or no entry matches.
     */
    override fun getCurrentVehicleSettings(model: VehicleModel): VehicleSettingsInterface? {
        Log.i(TAG,"getCurrentVehicleSettings")
        val id = VehicleSettingsDataSource.getCurrentVehicleSettingsID(model)
        if (id!=null){
            val vsFor = VehicleSettingsDataSource.getVehicleSettingsFor(getRealmFor(model), model)
            vsFor?.forEach {
                if (it.id==id){
                    return it
                }
            }
        }
        return null
    }

    override fun getCurrentVehicleSettingsID(model: VehicleModel): Int? {
        return VehicleSettingsDataSource.getCurrentVehicleSettingsID(model)
    }

    /**
     * The position comes from the data source's getLastSettingPosition on the model's Realm, not
     * from the current settings ID.
     */
    override fun getCurrentVehicleSettingsPosition(model: VehicleModel): Int? {
        Log.i(TAG,"getCurrentVehicleSettingsPosition")
        return VehicleSettingsDataSource.getLastSettingPosition(getRealmFor(model), model)
    }

    override fun setLastVehicleSettingsFileSelected(position: Int, model: VehicleModel): Boolean {
        Log.i(TAG,"setLastVehicleSettingsFileSelected ")
        return VehicleSettingsDataSource.setLastVehicleSettingsFileSelected(position, model)
    }

    override fun getLastVehicleSettingsFileSelected(model: VehicleModel): Int? {
        Log.i(TAG,"getLastVehicleSettingsFileSelected: for model= "+model.modelID)
        return VehicleSettingsDataSource.getLastVehicleSettingsFileSelected(model)
    }

    override fun getLastVehicleSettingsFileSelectedID(model: VehicleModel): Int? {
        Log.i(TAG,"getLastVehicleSettingsFileSelectedID: for model= "+model.modelID)
        return VehicleSettingsDataSource.getLastVehicleSettingsFileSelectedID(model)
    }

    override fun updateCurrentVehicleSettings(settings: VehicleSettingsInterface, model: VehicleModel): Boolean {
        Log.i(TAG,"updateCurrentVehicleSettings: for model= "+model.modelID)
        return VehicleSettingsDataSource.updateVehicleSettings(getRealmFor(model), settings)
    }

    override fun deleteVehicleSettings(id: Int, model: VehicleModel): Boolean {
        Log.i(TAG,"deleteVehicleSettings: for model= "+model.modelID)
        return VehicleSettingsDataSource.deleteVehicleSettingsFor(getRealmFor(model), model,id)
    }

    override fun getVehicleSettingsFile(model: VehicleModel, id: Int): VehicleSettingsInterface? {
        Log.i(TAG,"getVehicleSettingsFile")
        return VehicleSettingsDataSource.getVehicleSettingsFile(getRealmFor(model), id)
    }

    override fun setDefaultVehicleSettingsFile(model: VehicleModel, settings: VehicleSettingsInterface) {
        Log.i(TAG,"setDefaultVehicleSettingsFile")
        VehicleSettingsDataSource.updateVehicleSettings(getRealmFor(model), settings)
    }

    override fun renameVehicleSettingsFile(
            model: VehicleModel,
            id: Int,
            newName: String
    ): Boolean {
        Log.i(TAG,"renameVehicleSettingsFile")
        return VehicleSettingsDataSource.updateVehicleSettingsNameIn(getRealmFor(model), id, newName)
    }

    override fun copyVehicleSettingsFile(model: VehicleModel, oldId: Int, newId: Int): Boolean {
        Log.i(TAG,"renameVehicleSettingsFile")
        // The copy is placed using the model's last setting position. The !! below throws if the
        // data source returns null for it.
        val settingPosition = VehicleSettingsDataSource.getLastSettingPosition(getRealmFor(model), model)
        return VehicleSettingsDataSource.copyVehicleSettingsFile(getRealmFor(model), oldId, newId, settingPosition!!)
    }

    /**
     * Writes each key's new position, converted to a String, one call per entry. result ends up as
     * the outcome of the last entry iterated, so an earlier failure can be masked. An empty map
     * returns false. For example, {3→0, 5→1} performs two writes and reports only the second one
     * HashMap happens to visit.
     */
    override fun updateVehicleSettingsPositions(model: VehicleModel,newValues: HashMap<Int, Int>): Boolean {
        Log.i(TAG,"updateVehicleSettingsPositions")
        var result:Boolean = false
        for (k in newValues.keys){
            result = VehicleSettingsDataSource.updateVehicleSettingsPosition(getRealmFor(model),k, newValues[k].toString())
        }
        return result
    }

    /**
     * This and the following per-field updaters all follow one pattern: open the model's Realm,
     * pass the file id and the new value as a String, and return the data source's success flag.
     */
    override fun updateVehicleSettingsKTRCIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsKTRCIn")
        return VehicleSettingsDataSource.updateVehicleSettingsKTRCIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsPowerModeIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsPowerModeIn")
        return VehicleSettingsDataSource.updateVehicleSettingsPowerModeIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsKQSIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsKQSIn")
        return VehicleSettingsDataSource.updateVehicleSettingsKQSIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsKEBCIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsKEBCIn")
        return VehicleSettingsDataSource.updateVehicleSettingsKEBCIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsKLCMIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsKLCMIn")
        return VehicleSettingsDataSource.updateVehicleSettingsKLCMIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsLoadAdjustmentIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsLoadAdjustmentIn")
        return VehicleSettingsDataSource.updateVehicleSettingsLoadAdjustmentIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsPreloadModeIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsPreloadModeIn")
        return VehicleSettingsDataSource.updateVehicleSettingsPreloadModeIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsPresetModeIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsPresetModeIn")
        return VehicleSettingsDataSource.updateVehicleSettingsPresetModeIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsKECSModeIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsKECSModeIn")
        return VehicleSettingsDataSource.updateVehicleSettingsKECSModeIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsFrCompIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsFrCompIn")
        return VehicleSettingsDataSource.updateVehicleSettingsFrCompIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsFrTensIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsFrTensIn")
        return VehicleSettingsDataSource.updateVehicleSettingsFrTensIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsRrCompIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsRrCompIn")
        return VehicleSettingsDataSource.updateVehicleSettingsRrCompIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsRrTensIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsRrTensIn")
        return VehicleSettingsDataSource.updateVehicleSettingsRrTensIn(getRealmFor(model),id, newValue)
    }

    /**
     * Unlike the other updaters, this one sends both a preset value and a rider value and returns
     * the updated settings object, which may be null, instead of a Boolean.
     */
    override fun updateVehicleSettingsRiderModeIn(model: VehicleModel,id: Int, presetValue: String,riderValue: String):VehicleSettingsInterface? {
        Log.i(TAG,"updateVehicleSettingsRiderModeIn")
        return VehicleSettingsDataSource.updateVehicleSettingsRiderModeIn(getRealmFor(model),id, presetValue, riderValue)
    }

    override fun updateVehicleSettingsRainModeIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsRainModeIn")
        return VehicleSettingsDataSource.updateVehicleSettingsRainModeIn(getRealmFor(model),id, newValue)
    }

    override fun updateVehicleSettingsCommentsIn(model: VehicleModel,id: Int, newValue: String): Boolean {
        Log.i(TAG,"updateVehicleSettingsCommentsIn")
        return VehicleSettingsDataSource.updateVehicleSettingsCommentsIn(getRealmFor(model),id, newValue)
    }

    /**
     * Resets the user values of file id in the model's Realm. storeUserValues below is the
     * matching store call, and both return the data source's flag.
     */
    override fun resetUserValues(model: VehicleModel,id: Int): Boolean {
        Log.i(TAG,"resetUserValues")
        return VehicleSettingsDataSource.resetUserValues(getRealmFor(model),id)
    }

    override fun storeUserValues(model: VehicleModel,id: Int): Boolean {
        Log.i(TAG,"storeUserValues")
        return VehicleSettingsDataSource.storeUserValues(getRealmFor(model),id)
    }

    /**
     * The per-model key is built here and passed together with the model, so saving and reading
     * through getSettingsUpdatedForModelSharedPref use the same key.
     */
    override fun saveSettingsUpdatedForModelSharedPref(newValue: Boolean, model: VehicleModel): Boolean {
        Log.i(TAG,"saveSettingsUpdatedForModelSharedPref")
        return VehicleSettingsDataSource.saveSettingsUpdatedForModelSharedPref(newValue, model, getKeySettingsUpdatedFor(model))
    }

    override fun getSettingsUpdatedForModelSharedPref(model: VehicleModel) =
            VehicleSettingsDataSource.getSettingsUpdatedForModelSharedPref(getKeySettingsUpdatedFor(model))

    /**
     * Builds a fresh configuration on each call. Schema version 6 and MigrationVehicleSettings
     * must change together whenever the VehicleSettings or VehicleSettingsFeatuersOrder classes
     * change, since the module restricts this Realm to those two classes.
     */
    private fun getRealmFor(model: VehicleModel): Realm {
        val realmConfig = RealmConfiguration.Builder()
                .name(REALM_NAME+model.modelID)
                .modules(VehicleSettingsModule())
                .schemaVersion(6)
                .migration(MigrationVehicleSettings())
                .build()
        return Realm.getInstance(realmConfig)
    }

    /** Shared Pref Key */
    private fun getKeySettingsUpdatedFor(model: VehicleModel) = String.format("%s_%d", KEY_SETTINGS_UPDATED_FOR_MODEL, model.modelID)


    /**
     * BLE Device Connection
     */
    fun subscribeVehicleSettingsPDU() {
        Log.i(TAG,"subscribeVehicleSettingsPDU")
        if (!vehicleSettingsSubscribe){
            vehicleSettingsSubscribe = true
            // PDUs dropped by the filter are never stored and never reach the listener.
            DataSourceCharacteristicManager.rxPduVehicleSettings.asObservable()
                    .filter(this::filterPduVehicleSettings)
                    .subscribe(this::onPduVehicleSettingsReceived)
        }
    }

    /**
     * Keeps a PDU only while the characteristic manager's send-settings flag is false. The PDU
     * itself is not inspected.
     */
    private fun filterPduVehicleSettings(it: PduVehicleSettings) = !DataSourceCharacteristicManager.getToSendSettingsFlag()

    private fun onPduVehicleSettingsReceived(pdu: PduVehicleSettings){
        Log.i(TAG,"Pdu vehicle settings: $pdu")

        // Throws if no vehicle model has been paired yet. PDUs are always stored against the last
        // paired model.
        val vehicleModelPaired = VehicleModelDataSource.lastVehicleModelPaired!!
        val realm = getRealmFor(vehicleModelPaired)

        // A stored -1 becomes FIRST_SETTINGS_ID. Any other value, including null, is re-read and
        // kept. For example, stored 4 stays 4, stored -1 becomes 0, and null stays null.
        var currentSelectedFile = VehicleSettingsDataSource.getLastVehicleSettingsFileSelectedID(vehicleModelPaired)
        if (currentSelectedFile==null || currentSelectedFile!=-1){
            currentSelectedFile = VehicleSettingsDataSource.getLastVehicleSettingsFileSelectedID(vehicleModelPaired)
        }else{
            currentSelectedFile = FIRST_SETTINGS_ID
        }

        // Queries the Realm directly by id. settings2 is null when no such file exists yet.
        val settings2 = realm.where(VehicleSettings::class.java).equalTo("id", currentSelectedFile).findFirst()

        // Defaults to position 0 when the file is missing or has no position.
        var settingPosition: Int = 0

        if (settings2 != null && settings2.settingPosition != null){
            settingPosition = settings2.settingPosition!!
        }

        // Keeps the user's stored file name unless it is null or empty, otherwise takes the name
        // from the PDU. For example, a stored "Track" survives, while a stored "" is replaced by
        // the PDU's name.
        val name = if (settings2?.fileNameValue != null && settings2.fileNameValue != "") {
            settings2.fileNameValue
        } else {
            pdu.fileNameValue
        }

        // Same rule as the name: a non-empty stored comment wins over the PDU's comment.
        val comment = if (settings2?.commentsValue != null && settings2.commentsValue != "") {
            settings2.commentsValue
        } else {
            pdu.commentsValue
        }


        // With no file ID the PDU cannot be stored, so only the not-stored callback fires.
        if (currentSelectedFile!=null){
            // A new VehicleSettings is built from the file ID, position, PDU values, name and
            // comment, and written in one call. A true result means stored.
            if(VehicleSettingsDataSource.updateVehicleSettings(realm, VehicleSettings(
                    currentSelectedFile,
                    settingPosition,
                    pdu,
                    name,
                    comment
            ))){
                // Passes the position, not the file ID, to the listener's selectedId parameter.
                mPDUListener?.onPDUReceivedAndStored(settingPosition, vehicleModelPaired)

            }else{
                mPDUListener?.onPDUReceivedAndNotStored()
            }
        } else {
            mPDUListener?.onPDUReceivedAndNotStored()
        }
    }

    /**
     * Returns true only when the settings have a null id. Any non-null id, including 0, gives
     * false.
     */
    fun isFromCluster(vs: VehicleSettingsInterface): Boolean {
        Log.i(TAG,"isFromCluster vs: $vs")

        return if (vs.id == null) {
            Log.i(TAG, "isFromCluster: True")
            true
        } else {
            false
        }
    }

    /** Realm module holding the vehicle settings classes. **/
    @RealmModule(classes = [VehicleSettings::class, VehicleSettingsFeatuersOrder::class]) private class VehicleSettingsModule
}
