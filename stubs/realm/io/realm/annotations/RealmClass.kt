// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm.annotations

/** Marks a class whose objects a Realm stores. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class RealmClass
