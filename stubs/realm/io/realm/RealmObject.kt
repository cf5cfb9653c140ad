// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

/**
 * Base class of stored models. An object returned by RealmQuery is the stored (managed) instance:
 * it knows the store that holds it, so it can delete itself.
 */
abstract class RealmObject {

    // Set on the stored instances only; copies made by copyFromRealm are detached (null).
    @Transient
    internal var managedBy: RealmStore? = null

    /** Removes this managed object from its Realm; needs an open write transaction. */
    fun deleteFromRealm() {
        val store = managedBy
            ?: throw IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()")
        store.delete(this)
    }
}
