package com.tordevo.kawasaki.rideology.data.data_source.migrations

import android.util.Log
import io.realm.DynamicRealm
import io.realm.RealmMigration

class MigrationGeneralSettings : RealmMigration {

    /**
     * Each step advances oldVersion, so an older file goes through every later step in order
     * within one call.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val schema = realm.schema
        var oldVersion = oldVersion

        if (oldVersion == 0L) {

            // Files at version 0 lose these classes and all their data; only GeneralSettings stays.
            schema.remove("RidingLog")
            schema.remove("RidingLogHR")
            schema.remove("RidingLogHeader")
            schema.remove("RidingLogMR")
            schema.remove("ServiceIndicator")
            schema.remove("TripChartOptionsOrder")
            schema.remove("VehicleInformation")
            schema.remove("VehicleInformationFeaturesOrder")
            schema.remove("VehicleSettings")
            schema.remove("VehicleSettingsFeatuersOrder")
            schema.remove("VehicleStatus")

            oldVersion++
        }

        // Versions 1 to 6 change no schema and only log and advance.
        if (oldVersion == 1L) {

            Log.i(TAG, "REALM_FOR_VERSION_9_6")

            oldVersion++
        }

        if (oldVersion == 2L) {

            Log.i(TAG, "REALM_FOR_VERSION_9_7")

            oldVersion++
        }

        if (oldVersion == 3L) {

            Log.i(TAG, "REALM_FOR_VERSION_9_9")

            oldVersion++
        }

        if (oldVersion == 4L) {

            Log.i(TAG, "REALM_FOR_VERSION_9_11")

            oldVersion++
        }

        if (oldVersion == 5L) {

            Log.i(TAG, "REALM_FOR_VERSION_10_5")

            oldVersion++
        }

        if (oldVersion == 6L) {

            Log.i(TAG, "REALM_FOR_VERSION_10_8")
        }
    }

    /**
     * All instances are equal, so configurations built with separate instances still match when
     * the same file is opened again.
     */
    override fun hashCode(): Int {
        return javaClass.kotlin.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return other is MigrationGeneralSettings
    }

    companion object {
        const val TAG = "MigrationGeneralSet"
    }
}
