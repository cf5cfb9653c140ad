// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.locks.ReentrantLock

/**
 * The objects of one Realm file, kept in memory for the life of the process: per class, the
 * stored instances in insertion order. One write transaction at a time holds [writeLock]; each
 * single read or write synchronizes on the store, so reads never wait for a whole transaction.
 */
internal class RealmStore {

    val writeLock = ReentrantLock()
    private val tables = LinkedHashMap<Class<*>, MutableList<RealmObject>>()
    // Taken when a transaction begins, so cancelling it restores every object's values.
    private var snapshot: Map<Class<*>, List<Pair<RealmObject, RealmObject>>>? = null

    // The Realm whose write transaction is open, if any.
    var writer: Realm? = null

    fun table(clazz: Class<*>): MutableList<RealmObject> = tables.getOrPut(clazz) { ArrayList() }

    @Synchronized
    fun takeSnapshot() {
        snapshot = tables.mapValues { (_, objects) -> objects.map { it to copyOf(it) } }
    }

    fun dropSnapshot() {
        snapshot = null
    }

    @Synchronized
    fun delete(realmObject: RealmObject) {
        check(writer != null && writeLock.isHeldByCurrentThread) { "Changing Realm data can only be done from inside a transaction." }
        table(realmObject.javaClass).removeAll { it === realmObject }
        realmObject.managedBy = null
    }

    @Synchronized
    fun restoreSnapshot() {
        val saved = snapshot ?: return
        tables.values.flatten().forEach { it.managedBy = null }
        tables.clear()
        saved.forEach { (clazz, objects) ->
            tables[clazz] = objects.mapTo(ArrayList()) { (stored, values) ->
                copyFields(values, stored)
                stored.managedBy = this
                stored
            }
        }
        snapshot = null
    }

    companion object {
        private val stores = HashMap<String, RealmStore>()

        @Synchronized
        fun named(name: String): RealmStore = stores.getOrPut(name) { RealmStore() }

        /** The persisted fields of a model: all instance fields below RealmObject. */
        fun fieldsOf(clazz: Class<*>): List<Field> {
            val fields = ArrayList<Field>()
            var c: Class<*>? = clazz
            while (c != null && c != RealmObject::class.java && c != Any::class.java) {
                c.declaredFields
                    .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                    .forEach { it.isAccessible = true; fields.add(it) }
                c = c.superclass
            }
            return fields
        }

        fun fieldOf(clazz: Class<*>, fieldName: String): Field =
            fieldsOf(clazz).firstOrNull { it.name == fieldName }
                ?: throw IllegalArgumentException("Invalid query: field '$fieldName' not found in class '${clazz.simpleName}'.")

        fun primaryKeyOf(clazz: Class<*>): Field? =
            fieldsOf(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

        /** A new, detached object of the same class holding copies of the fields' values. */
        fun <E : Any> copyOf(obj: E): E {
            val constructor = obj.javaClass.getDeclaredConstructor()
            constructor.isAccessible = true
            val copy = constructor.newInstance()
            copyFields(obj, copy)
            return copy
        }

        fun copyFields(from: Any, to: Any) {
            for (field in fieldsOf(from.javaClass)) {
                val value = field.get(from)
                field.set(to, if (value is RealmObject) copyOf(value) else value)
            }
        }
    }
}
