// In-memory stand-in for Realm's Android library, whose native core can't load on a desktop JVM.
package io.realm

/**
 * The untyped view of a stored file that a RealmMigration edits. The in-memory stores never need
 * migrating, so the stand-in itself never builds one.
 */
class DynamicRealm internal constructor(val schema: RealmSchema)

/** The classes of a DynamicRealm, by class name. */
class RealmSchema internal constructor() {

    internal val classes = LinkedHashMap<String, RealmObjectSchema>()

    fun get(className: String): RealmObjectSchema? = classes[className]

    /** Drops the class and all of its objects. */
    fun remove(className: String) {
        requireNotNull(classes.remove(className)) { "Cannot remove class because it is not in this Realm: $className" }
    }
}

/** One class of a DynamicRealm: its fields and its objects. */
class RealmObjectSchema internal constructor() {

    internal val fields = LinkedHashMap<String, RealmFieldType>()
    internal val objects = ArrayList<DynamicRealmObject>()

    /** Called once for each object of the class by transform. */
    fun interface Function {
        fun apply(obj: DynamicRealmObject)
    }

    fun hasField(fieldName: String): Boolean = fields.containsKey(fieldName)

    /** Adds a field holding 0 in every existing object. */
    fun addField(fieldName: String, fieldType: Class<*>): RealmObjectSchema {
        require(!hasField(fieldName)) { "Field already exists in '$fieldName'" }
        val type = RealmFieldType.of(fieldType)
        fields[fieldName] = type
        objects.forEach { it.values[fieldName] = if (type == RealmFieldType.FLOAT) 0f else 0L }
        return this
    }

    fun transform(function: Function): RealmObjectSchema {
        objects.forEach { function.apply(it) }
        return this
    }

    fun removeField(fieldName: String): RealmObjectSchema {
        requireNotNull(fields.remove(fieldName)) { "Field name doesn't exist on object '$fieldName'" }
        objects.forEach { it.values.remove(fieldName) }
        return this
    }

    fun renameField(currentFieldName: String, newFieldName: String): RealmObjectSchema {
        val type = requireNotNull(fields.remove(currentFieldName)) { "Field name doesn't exist on object '$currentFieldName'" }
        require(!hasField(newFieldName)) { "Field already exists in '$newFieldName'" }
        fields[newFieldName] = type
        objects.forEach { it.values[newFieldName] = it.values.remove(currentFieldName) }
        return this
    }
}

/** One object of a DynamicRealm, read and written by field name. */
class DynamicRealmObject internal constructor(private val schema: RealmObjectSchema) {

    internal val values = HashMap<String, Any?>()

    fun getFieldType(fieldName: String): RealmFieldType =
        schema.fields[fieldName] ?: throw IllegalArgumentException("Field name doesn't exist on object '$fieldName'")

    fun getInt(fieldName: String): Int {
        check(getFieldType(fieldName), RealmFieldType.INTEGER, fieldName)
        return (values[fieldName] as Number).toInt()
    }

    fun setInt(fieldName: String, value: Int) = setLong(fieldName, value.toLong())

    fun setLong(fieldName: String, value: Long) {
        check(getFieldType(fieldName), RealmFieldType.INTEGER, fieldName)
        values[fieldName] = value
    }

    fun setFloat(fieldName: String, value: Float) {
        check(getFieldType(fieldName), RealmFieldType.FLOAT, fieldName)
        values[fieldName] = value
    }

    private fun check(actual: RealmFieldType, expected: RealmFieldType, fieldName: String) {
        require(actual == expected) { "'$fieldName' is not a '$expected' field, but a '$actual'" }
    }
}
