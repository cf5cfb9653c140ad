// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

/** The stored type of a field, as migrations see it (Int and Long fields are both INTEGER). */
enum class RealmFieldType {
    INTEGER,
    FLOAT;

    internal companion object {
        fun of(type: Class<*>): RealmFieldType = when (type) {
            Int::class.java, Int::class.javaObjectType, Long::class.java, Long::class.javaObjectType -> INTEGER
            Float::class.java, Float::class.javaObjectType -> FLOAT
            else -> throw IllegalArgumentException("Realm doesn't support this field type: ${type.name}")
        }
    }
}
