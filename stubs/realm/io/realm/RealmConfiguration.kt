// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

import io.realm.annotations.RealmModule

/**
 * What Realm.getInstance opens: the store is chosen by name. schemaVersion and migration are kept
 * as given; an in-memory store never needs migrating, so the migration never runs.
 */
class RealmConfiguration private constructor(
    /** The store's name; each name is one store, kept for the life of the process. */
    val realmFileName: String,
    internal val schema: Set<Class<*>>?,
    internal val schemaVersion: Long,
    internal val migration: RealmMigration?
) {

    class Builder {
        private var name = "default.realm"
        private var schema: MutableSet<Class<*>>? = null
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null

        fun name(filename: String): Builder {
            require(filename.isNotEmpty()) { "A non-empty filename must be provided" }
            name = filename
            return this
        }

        /** The classes named by the modules' @RealmModule become the only ones this Realm stores. */
        fun modules(baseModule: Any, vararg additionalModules: Any): Builder {
            val classes = HashSet<Class<*>>()
            for (module in listOf(baseModule, *additionalModules)) {
                val annotation = module.javaClass.getAnnotation(RealmModule::class.java)
                    ?: throw IllegalArgumentException(module.javaClass.canonicalName + " is not a RealmModule. Add @RealmModule to the class definition.")
                annotation.classes.forEach { classes.add(it.java) }
            }
            schema = classes
            return this
        }

        fun schemaVersion(schemaVersion: Long): Builder {
            require(schemaVersion >= 0) { "Realm schema version numbers must be 0 (zero) or higher. Yours was: $schemaVersion" }
            this.schemaVersion = schemaVersion
            return this
        }

        fun migration(migration: RealmMigration): Builder {
            this.migration = migration
            return this
        }

        fun build(): RealmConfiguration = RealmConfiguration(name, schema, schemaVersion, migration)
    }
}
