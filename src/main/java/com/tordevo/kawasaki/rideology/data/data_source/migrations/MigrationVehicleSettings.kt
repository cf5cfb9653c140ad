/*
 * Upgrades a Realm database step by step from the version it is stored at. Each step is an `if` on
 * a local version counter that bumps the counter when it finishes, so one call runs every later
 * step in order. Step 0 drops ten classes. Step 5 adds integer `_user` fields to VehicleSettings,
 * each filled with 255. When VehicleSettings has no `version` field, step 5 also resets mode and
 * suspension values by `presetMode`, renumbers nonzero positions and adds that field. Steps 1 to 4
 * and step 6 only log. `hashCode` and `equals` make every instance of the class compare as equal.
 */
package com.tordevo.kawasaki.rideology.data.data_source.migrations

import android.util.Log
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmMigration

/**
 * Realm migration for the vehicle settings database.
 */
class MigrationVehicleSettings: RealmMigration {

    /**
     * Migrate data from older db to new database
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // The schema is read once, and every later step changes classes through this same object.
        val schema = realm.schema
        // This local copy shadows the parameter so each step can bump it and hand off to the next.
        // The blocks are plain `if`s rather than `else if`s, so the steps chain. For example, a
        // database at 3 runs steps 3, 4, 5 and 6 and leaves the counter at 7. `newVersion` is
        // never read, so the last step always stops at 7.
        var oldVersion = oldVersion

        // Migration to version 1: Remove classes
        if (oldVersion == 0L) {
            // Removing these classes drops their stored objects along with the class definitions.
            schema.remove("GeneralSettings")
            schema.remove("RidingLog")
            schema.remove("RidingLogHR")
            schema.remove("RidingLogHeader")
            schema.remove("RidingLogMR")
            schema.remove("ServiceIndicator")
            schema.remove("TripChartOptionsOrder")
            schema.remove("VehicleInformation")
            schema.remove("VehicleInformationFeaturesOrder")
            schema.remove("VehicleStatus")
            // Bumping the counter to 1 lets the next block run in the same call.
            oldVersion++
        }
        // Migration to version 9.6
        if (oldVersion == 1L) {
            // Steps 1 through 4 change no schema; they only log and advance the counter.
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
        // Migration for 10_5
        if (oldVersion == 5L) {
            Log.i(TAG, "REALM_FOR_VERSION_10_5")
            Log.i(TAG, "Implement the changes for release 10.5 current version: $oldVersion")
            // If VehicleSettings is not in the schema, this is null and so is the `hasField`
            // result. The `!!` below then throws a NullPointerException and the migration stops.
            val vehicleSetting = schema.get("VehicleSettings")
            val hasKtrcUserField = vehicleSetting?.hasField("ktrc_user")
            // The `hasField` check lets this step run over a schema that already has some of the
            // fields, adding only the missing ones.
            if (!hasKtrcUserField!!) {
                // Only this first field is wrapped in `try`. A failure here is logged and the
                // migration goes on to the next field.
                try {
                    Log.i(TAG, "Field ktrc_user not exist in VehicleSettings schema!!")
                    // `Int::class.java` is the primitive `int`, so the new field cannot hold null.
                    // `transform` then visits every existing object and sets it to 255, so old
                    // rows get 255 rather than 0.
                    vehicleSetting?.addField("ktrc_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                        Log.i(TAG, "Add field configuration for ktrc_user")
                        obj.setInt("ktrc_user", 255)
                    }
                }catch (e: Exception) {
                    // The error is logged only when the exception carries a message; otherwise it
                    // is dropped silently.
                    e.message?.let { Log.e(TAG, it) }
                }
            } else {
                Log.i(TAG, "Field ktrc_user already exist in VehicleSettings schema!!")
            }

            // Added power mode user
            val isPowerModeUserFieldExist = vehicleSetting?.hasField("powerMode_user")
            // Unlike ktrc_user, this addition and every one after it is unguarded. An exception
            // from any of them propagates out of `migrate`.
            if (!isPowerModeUserFieldExist!!) {
                Log.i(TAG, "Field powerMode_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("powerMode_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for powerMode_user")
                    obj.setInt("powerMode_user", 255)
                }
            } else {
                Log.i(TAG, "Field powerMode_user already exist in VehicleSettings schema!!")
            }

            // Added KQS user
            val isKqsUserExists = vehicleSetting?.hasField("kqs_user")
            if (!isKqsUserExists!!) {
                Log.i(TAG, "Field kqs_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("kqs_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for kqs_user")
                    obj.setInt("kqs_user", 255)
                }
            } else {
                Log.i(TAG, "Field kqs_user already exist in VehicleSettings schema!!")
            }

            // Added KEBC user
            val isKebcUserExists = vehicleSetting?.hasField("kebc_user")
            if (!isKebcUserExists!!) {
                Log.i(TAG, "Field kebc_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("kebc_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for kebc_user")
                    obj.setInt("kebc_user", 255)
                }
            } else {
                Log.i(TAG, "Field kebc_user already exist in VehicleSettings schema!!")
            }

            // Added KLCM user
            val isKLCMUserExists = vehicleSetting?.hasField("klcm_user")
            // klcm_user follows the same check, add and fill-with-255 pattern as the fields above.
            if (!isKLCMUserExists!!) {
                Log.i(TAG, "Field klcm_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("klcm_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("klcm_user", 255)
                }
            } else {
                Log.i(TAG, "Field klcm_user already exist in VehicleSettings schema!!")
            }

            // Added Load Adjust user
            val isLoadAdjustUserExists = vehicleSetting?.hasField("loadAdjustment_user")
            if (!isLoadAdjustUserExists!!) {
                Log.i(TAG, "Field loadAdjustment_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("loadAdjustment_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("loadAdjustment_user", 255)
                }
            } else {
                Log.i(TAG, "Field loadAdjustment_user already exist in VehicleSettings schema!!")
            }

            // Added Preload user
            val isPreloadUserExists = vehicleSetting?.hasField("preloadMode_user")
            if (!isPreloadUserExists!!) {
                Log.i(TAG, "Field preloadMode_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("preloadMode_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("preloadMode_user", 255)
                }
            } else {
                Log.i(TAG, "Field preloadMode_user already exist in VehicleSettings schema!!")
            }

            // Added Preset user
            val isPresetUserExists = vehicleSetting?.hasField("presetMode_user")
            if (!isPresetUserExists!!) {
                Log.i(TAG, "Field presetMode_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("presetMode_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("presetMode_user", 255)
                }
            } else {
                Log.i(TAG, "Field presetMode_user already exist in VehicleSettings schema!!")
            }

            // Added KECS mode user
            val isKecsModeUserExists = vehicleSetting?.hasField("kecsMode_user")
            // kecsMode_user gets the same 255 default. It sits beside `kecsMode`, which the reset
            // further down rewrites to 2.
            if (!isKecsModeUserExists!!) {
                Log.i(TAG, "Field kecsMode_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("kecsMode_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("kecsMode_user", 255)
                }
            } else {
                Log.i(TAG, "Field kecsMode_user already exist in VehicleSettings schema!!")
            }

            // Added Fr Comp user
            val isFrCompUserExists = vehicleSetting?.hasField("frComp_user")
            if (!isFrCompUserExists!!) {
                Log.i(TAG, "Field frComp_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("frComp_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("frComp_user", 255)
                }
            } else {
                Log.i(TAG, "Field frComp_user already exist in VehicleSettings schema!!")
            }

            // Added Fr Tens user
            val isFrTensUserExists = vehicleSetting?.hasField("frTens_user")
            if (!isFrTensUserExists!!) {
                Log.i(TAG, "Field frTens_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("frTens_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("frTens_user", 255)
                }
            } else {
                Log.i(TAG, "Field frTens_user already exist in VehicleSettings schema!!")
            }

            // Added Rr Comp user
            val isRrCompUserExists = vehicleSetting?.hasField("rrComp_user")
            if (!isRrCompUserExists!!) {
                Log.i(TAG, "Field rrComp_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("rrComp_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("rrComp_user", 255)
                }
            } else {
                Log.i(TAG, "Field rrComp_user already exist in VehicleSettings schema!!")
            }

            // Added Rr Tens user
            val isRrTensUserExists = vehicleSetting?.hasField("rrTens_user")
            if (!isRrTensUserExists!!) {
                Log.i(TAG, "Field rrTens_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("rrTens_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("rrTens_user", 255)
                }
            } else {
                Log.i(TAG, "Field rrTens_user already exist in VehicleSettings schema!!")
            }

            // Added Rider Mode user
            val isRiderModeUserExists = vehicleSetting?.hasField("riderMode_user")
            // riderMode_user and rainMode_user below pair with `riderMode` and `rainMode`, which
            // the reset below also rewrites.
            if (!isRiderModeUserExists!!) {
                Log.i(TAG, "Field riderMode_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("riderMode_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("riderMode_user", 255)
                }
            } else {
                Log.i(TAG, "Field riderMode_user already exist in VehicleSettings schema!!")
            }

            // Added Rain Mode user
            val isRainModeUserExists = vehicleSetting?.hasField("rainMode_user")
            if (!isRainModeUserExists!!) {
                Log.i(TAG, "Field rainMode_user not exist in VehicleSettings schema!!")
                vehicleSetting?.addField("rainMode_user", Int::class.java)?.transform { obj : DynamicRealmObject ->
                    Log.i(TAG, "Add field configuration for ")
                    obj.setInt("rainMode_user", 255)
                }
            } else {
                Log.i(TAG, "Field rainMode_user already exist in VehicleSettings schema!!")
            }

            // A missing `version` field marks data that has not had the reset. The field is added
            // at the end of this same branch, so a later run of this block skips the reset.
            val versionField = vehicleSetting?.hasField("version")

            if (!versionField!!) {
                // The counter lives outside the closure, so it keeps counting across objects in
                // the order `transform` visits them. For example, visited positions 5, 0, 9 become
                // 1, 0, 2.
                var position = 1
                vehicleSetting?.transform { obj: DynamicRealmObject ->
                    if (obj.getInt("presetMode") != 4) {
                        obj.setInt("powerMode", 1)
                        obj.setInt("ktrc", 3)
                        obj.setInt("kecsMode", 2)
                        obj.setInt("frTens", 6)
                        obj.setInt("frComp", 6)
                        obj.setInt("rrTens", 6)
                        obj.setInt("rrComp", 6)
                        obj.setInt("riderMode", 1)
                        obj.setInt("rainMode", 0)
                        // This must follow the `rainMode` 0 write above, because it overwrites it.
                        // A `presetMode` 3 object ends with `rainMode` 2.
                        if (obj.getInt("presetMode") == 3) {
                            obj.setInt("rainMode", 2)
                        }
                    } else {
                        obj.setInt("riderMode", 2)
                        obj.setInt("rainMode", 0)
                    }
                    // A `position` of 0 stays 0 and does not use up a number from the counter.
                    if (obj.getInt("position") != 0) {
                        obj.setInt("position", position)
                        position++
                    }
                }
                // The field is added after the reset pass, so it is absent while the pass runs.
                // `transform` runs right away, before the bump below, so every object stores a
                // `version` of 5.
                vehicleSetting?.addField("version", Long::class.java)?.transform { obj: DynamicRealmObject ->
                    Log.i(TAG, "Add field version for VehicleSettings")
                    obj.setLong("version", oldVersion)
                }
            }

            // The counter moves to 6 whether or not the reset branch ran.
            oldVersion++
        }

        // No block handles 7, so a database already at 7 or above passes every check with no
        // change.
        if (oldVersion == 6L) {
            Log.i(TAG, "REALM_FOR_VERSION_10_8")
            oldVersion++
        }
    }

    /**
     * Every instance returns the hash of the class object, which matches `equals` treating all
     * instances as equal.
     */
    override fun hashCode(): Int {
        return MigrationVehicleSettings::class.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // The class has no state, so any two instances are equal.
        return other is MigrationVehicleSettings
    }

    companion object{
        /**
         * Every log line in `migrate` uses this tag, including the error logged for ktrc_user.
         */
        const val TAG = "MigrationVehicleSetting"
    }
}
