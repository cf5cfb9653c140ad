/*
 * Upgrades a Realm holding VehicleStatus step by step from its stored schema version. Each block
 * handles one version and increments oldVersion, so a file at any older version falls through
 * every later block in order. Only the step from version 0 changes the schema; the later steps
 * only log.
 */
package com.tordevo.kawasaki.rideology.data.data_source.migrations

import android.util.Log
import io.realm.DynamicRealm
import io.realm.RealmFieldType
import io.realm.RealmMigration

class MigrationVehicleInformation : RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        val schema = realm.schema
        // Parameters are read-only in Kotlin, so a mutable copy carries the version from block to
        // block.
        var oldVersion = oldVersion

        if (oldVersion == 0L) {

            // Drops classes that this Realm no longer keeps from version 1 on.
            schema.remove("GeneralSettings")
            schema.remove("RidingLog")
            schema.remove("RidingLogHR")
            schema.remove("RidingLogHeader")
            schema.remove("RidingLogMR")
            schema.remove("ServiceIndicator")
            schema.remove("TripChartOptionsOrder")
            schema.remove("VehicleSettings")
            schema.remove("VehicleSettingsFeatuersOrder")

            // Realm cannot change a field's type in place, so values are copied into a temporary
            // float field, the old field is dropped and the temporary one takes its name; rows
            // whose field is not an integer keep the default float.
            val vehicleStatusSchema = schema.get("VehicleStatus")

            // Convert throttlePosition from integer to float through a temporary field
            vehicleStatusSchema?.addField("throttlePosition_tmp", Float::class.java)
                    ?.transform { obj -> if (obj.getFieldType("throttlePosition") === RealmFieldType.INTEGER) obj.setFloat("throttlePosition_tmp", obj.getInt("throttlePosition").toFloat()) }
                    ?.removeField("throttlePosition")
                    ?.renameField("throttlePosition_tmp", "throttlePosition")

            oldVersion++
        }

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

    override fun hashCode(): Int {
        return javaClass.kotlin.hashCode()
    }

    /**
     * Every instance is equal, so Realm configurations built with separate instances of this
     * migration compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is MigrationVehicleInformation
    }

    companion object {
        const val TAG = "MigrationVehicleInfo"
    }
}
