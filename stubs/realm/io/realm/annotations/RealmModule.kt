// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm.annotations

import kotlin.reflect.KClass

/** Names the classes a Realm opened with this module may store (its schema). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmModule(val classes: Array<KClass<*>> = [])
