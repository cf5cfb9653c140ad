// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

/** The managed objects a query found, in store order, usable as a List. */
class RealmResults<E : RealmObject> internal constructor(private val items: List<E>) : AbstractList<E>() {

    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]
}
