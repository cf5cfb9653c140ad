// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm.annotations

/**
 * Marks the field that identifies a stored object; copyToRealmOrUpdate replaces the stored object
 * with the same value. FIELD is a target so that it lands on Kotlin backing fields.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
