/*
 * Reads and writes one GeneralSettings record per vehicle model, each kept in its own Realm file
 * named after the model ID. Both operations open the model's Realm, run a single transaction and
 * close it. Reads hand back a detached copy, so the result stays usable after the Realm is closed.
 */
package com.tordevo.kawasaki.rideology.data.data_source.general_settings

import android.util.Log
import com.tordevo.kawasaki.rideology.data.data_source.migrations.MigrationGeneralSettings
import com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleModel
import com.tordevo.kawasaki.rideology.data.entities.general_settings.GeneralSettingsInterface
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.annotations.RealmModule

internal object GeneralSettingsDataSource : GeneralSettingsDataSourceInterface {

    private const val TAG = "GeneralSetDataSource"

    private const val REALM_NAME = "GeneralSettingsDataSource"

    override fun getGeneralSettingsFor(model: VehicleModel): GeneralSettingsInterface? {
        Log.i(TAG, "getGeneralSettingsFor: for model= " + model.commercialName)
        val realm = getRealmFor(model)

        // Stays null when no record exists and also when any step throws, so callers cannot tell
        // the two apart.
        var vs: GeneralSettings? = null
        try {
            realm.beginTransaction()
            val vss = realm.where(GeneralSettings::class.java).findFirst()
            if (vss != null) vs = realm.copyFromRealm(vss)
            realm.commitTransaction()
            realm.close()
        } catch (e: Exception) {
            Log.e(TAG, "error : " + e.message)
        }

        return vs
    }

    override fun updateGeneralSettings(model: VehicleModel, settings: GeneralSettingsInterface): Boolean {
        Log.i(TAG, "updateGeneralSettings: frequencyRindingLog=" + settings.frequencyRidingLogValue)
        val realm = getRealmFor(model)
        var result = true

        // The interface is converted into the Realm-managed class before it can be written.
        val rlhr = GeneralSettings(settings)

        try {
            realm.beginTransaction()
            realm.copyToRealmOrUpdate(rlhr)
            realm.commitTransaction()
            realm.close()
        } catch (e: Exception) {
            Log.e(TAG, "exception : " + e.message)
            // Roll back an open transaction and release the Realm, so a failed write leaves
            // nothing half-applied or open.
            if (realm.isInTransaction) realm.cancelTransaction()
            if (!realm.isClosed) realm.close()
            result = false
        }

        return result
    }

    /**
     * For example, modelID 5 opens "GeneralSettingsDataSource5"; files at a schema version older
     * than 6 are upgraded by MigrationGeneralSettings.
     */
    private fun getRealmFor(model: VehicleModel): Realm {
        // One realm file per vehicle model
        return Realm.getInstance(RealmConfiguration.Builder()
                .name(REALM_NAME + model.modelID)
                .modules(GeneralSettingsModule())
                .schemaVersion(6L)
                .migration(MigrationGeneralSettings())
                .build())
    }

    /**
     * Restricts these Realm files to the GeneralSettings class only.
     */
    @RealmModule(classes = [GeneralSettings::class])
    private class GeneralSettingsModule
}
