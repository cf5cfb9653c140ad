// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

/**
 * Moves a stored file from one schema version to another. The in-memory stores are created at the
 * configured version, so the stand-in never calls it.
 */
interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}
