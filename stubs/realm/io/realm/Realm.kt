// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

import android.content.Context

/**
 * An open Realm: a handle on the in-memory store its configuration names. Like Realm, getInstance
 * hands a thread the same instance for the same name, counting opens; the last close() closes it
 * (cancelling a transaction left open). Objects that queries return are the stored (managed)
 * instances, so changing them inside a transaction changes the store; copyFromRealm detaches.
 */
class Realm private constructor(val configuration: RealmConfiguration, private val store: RealmStore) {

    private var openCount = 0
    private var inTransaction = false

    /** The work executeTransaction runs inside a write transaction. */
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    val isInTransaction: Boolean
        get() {
            checkOpen()
            return inTransaction
        }

    val isClosed: Boolean
        get() = openCount <= 0

    /** Waits for any other write transaction on the same store to end. */
    fun beginTransaction() {
        checkOpen()
        check(!inTransaction) { "The Realm is already in a write transaction in ${configuration.realmFileName}" }
        store.writeLock.lock()
        store.takeSnapshot()
        store.writer = this
        inTransaction = true
    }

    fun commitTransaction() {
        checkInTransaction()
        store.dropSnapshot()
        endTransaction()
    }

    /** Undoes every change made since beginTransaction. */
    fun cancelTransaction() {
        checkInTransaction()
        store.restoreSnapshot()
        endTransaction()
    }

    /** Runs [transaction] in a write transaction; on any failure cancels it and rethrows. */
    fun executeTransaction(transaction: Transaction) {
        beginTransaction()
        try {
            transaction.execute(this)
            commitTransaction()
        } catch (e: Throwable) {
            if (isInTransaction) cancelTransaction()
            throw e
        }
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        checkSchema(clazz)
        return RealmQuery(this, clazz)
    }

    /**
     * Stores a copy of [realmObject], or, when an object with the same @PrimaryKey is stored,
     * writes its values into that one. Returns the managed object.
     */
    fun <E : RealmObject> copyToRealmOrUpdate(realmObject: E): E {
        checkInTransaction()
        checkSchema(realmObject.javaClass)
        val primaryKey = RealmStore.primaryKeyOf(realmObject.javaClass)
            ?: throw IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: ${realmObject.javaClass}")
        synchronized(store) {
            val table = store.table(realmObject.javaClass)
            val key = primaryKey.get(realmObject)
            @Suppress("UNCHECKED_CAST")
            val stored = table.firstOrNull { primaryKey.get(it) == key } as E?
            if (stored != null) {
                RealmStore.copyFields(realmObject, stored)
                return stored
            }
            val copy = RealmStore.copyOf(realmObject)
            copy.managedBy = store
            table.add(copy)
            return copy
        }
    }

    /** A detached copy of a managed object; throws for null or an unmanaged object. */
    fun <E : RealmObject> copyFromRealm(realmObject: E?): E {
        checkOpen()
        requireNotNull(realmObject) { "Null objects cannot be copied from Realm." }
        require(realmObject.managedBy != null) { "Only valid managed objects can be copied from Realm." }
        return synchronized(store) { RealmStore.copyOf(realmObject) }
    }

    fun <E : RealmObject> copyFromRealm(realmObjects: Iterable<E>): List<E> = realmObjects.map { copyFromRealm(it) }

    fun close() {
        checkOpen()
        if (--openCount > 0) return
        if (inTransaction) cancelTransaction()
        openInstances.get().values.remove(this)
    }

    internal fun <E : RealmObject> objectsOf(clazz: Class<E>): List<E> {
        checkOpen()
        @Suppress("UNCHECKED_CAST")
        return synchronized(store) { ArrayList(store.table(clazz)) as List<E> }
    }

    private fun endTransaction() {
        store.writer = null
        inTransaction = false
        store.writeLock.unlock()
    }

    private fun checkOpen() {
        check(openCount > 0) { "This Realm instance has already been closed, making it unusable." }
    }

    private fun checkInTransaction() {
        checkOpen()
        check(inTransaction) { "Changing Realm data can only be done from inside a transaction." }
    }

    private fun checkSchema(clazz: Class<*>) {
        val schema = configuration.schema ?: return
        require(clazz in schema) { "${clazz.simpleName} is not part of the schema for this Realm" }
    }

    companion object {
        private val openInstances = ThreadLocal.withInitial { HashMap<String, Realm>() }

        /** The app's files directory, where Realm keeps its files; the stores are named by path. */
        private var directory = ""

        fun init(context: Context) {
            directory = context.filesDir.absolutePath
        }

        /** The store of [configuration]'s file, the same for every getInstance in the process. */
        fun getInstance(configuration: RealmConfiguration): Realm {
            val path = "$directory/${configuration.realmFileName}"
            val realm = openInstances.get().getOrPut(path) {
                Realm(configuration, RealmStore.named(path))
            }
            realm.openCount++
            return realm
        }
    }
}
