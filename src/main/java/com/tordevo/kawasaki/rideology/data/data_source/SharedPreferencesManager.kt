package com.tordevo.kawasaki.rideology.data.data_source

import android.content.Context
import android.content.SharedPreferences
import com.tordevo.kawasaki.rideology.RideologyApp

/**
 * Key-value store over the app's preferences file, the same file BLEManager and RiderInfoFragment
 * open directly, so what one writes the others read. Each use opens it through the running app
 * (Android keeps one instance per file), so RideologyApp.onCreate must have run by then.
 */
object SharedPreferencesManager {

    private const val PREFERENCES_NAME = "rideology_shared_preferences"

    private val preferences: SharedPreferences
        get() = RideologyApp.instance.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /** The stored value, or null when the key is absent. */
    operator fun get(key: String): Any? = preferences.all[key]

    /**
     * The stored value, or [default] when the key is absent. A value stored with another type
     * than [default]'s makes the caller's use of it throw ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String, default: T): T = (preferences.all[key] ?: default) as T

    /** Stores an Int, String or Boolean; any other type throws IllegalArgumentException. */
    fun save(key: String, value: Any) {
        val editor = preferences.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("Unsupported preference type: ${value.javaClass.name}")
        }
        editor.apply()
    }

    fun has(key: String): Boolean = preferences.contains(key)

    fun delete(key: String) {
        preferences.edit().remove(key).apply()
    }
}
