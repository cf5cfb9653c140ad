package com.tordevo.kawasaki.rideology.data.data_source.migrations

import io.realm.DynamicRealm
import io.realm.RealmMigration

class MigrationGeneralSettings : RealmMigration {

    /**
     * Files at version 0 lose the classes of the other stores and all their data; only GeneralSettings
     * stays. Versions 1 to 6 change no schema.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion == 0L) {
            (STORE_CLASSES - "GeneralSettings").forEach { realm.schema.remove(it) }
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
}
