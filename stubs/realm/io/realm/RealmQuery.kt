// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

/** A query over the objects of one class in a Realm; conditions compare fields by name. */
class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {

    private val conditions = ArrayList<(E) -> Boolean>()

    /** Keeps the objects whose field [fieldName] equals [value]. */
    fun equalTo(fieldName: String, value: Int?): RealmQuery<E> {
        val field = RealmStore.fieldOf(clazz, fieldName)
        conditions.add { obj -> field.get(obj) == value }
        return this
    }

    /** The first matching managed object, or null when none matches. */
    fun findFirst(): E? = realm.objectsOf(clazz).firstOrNull { obj -> conditions.all { it(obj) } }

    /** All matching managed objects. */
    fun findAll(): RealmResults<E> = RealmResults(realm.objectsOf(clazz).filter { obj -> conditions.all { it(obj) } })
}
