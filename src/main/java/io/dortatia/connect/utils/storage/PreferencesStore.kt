/*
 * Persists any object in SharedPreferences as a Gson JSON string and parses it back with a type
 * built at runtime from the requested class. Every read goes through loadSafely, so a stored value
 * that fails to parse is deleted, logged to analytics, and returned to the caller as null.
 */
package io.dortatia.connect.utils.storage

import android.content.SharedPreferences
import app.analytics.firebase.FirebaseAnalyticsWrapper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PreferencesStore(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper
) : KeyValueStore {

    override fun <T> getList(key: String, clazz: Class<T>): List<T>? {
        // Generic types are erased at runtime, so List<clazz> is built explicitly; without it Gson
        // would not know the element class.
        val listType = TypeToken.getParameterized(List::class.java, clazz).type
        return loadSafely(key) {
            gson.fromJson<List<T>>(sharedPreferences.getString(key, ""), listType)
        }
    }

    override fun <T> get(key: String, clazz: Class<T>): T? {
        return loadSafely(key) {
            gson.fromJson(sharedPreferences.getString(key, ""), clazz)
        }
    }

    override fun <T> getMap(key: String, clazz: Class<T>): Map<String, T>? {
        // Builds Map<String, clazz> the same way.
        val mapType = TypeToken.getParameterized(Map::class.java, String::class.java, clazz).type
        return loadSafely(key) {
            gson.fromJson<Map<String, T>>(sharedPreferences.getString(key, ""), mapType)
        }
    }

    override fun put(key: String, objectToSave: Any) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, gson.toJson(objectToSave)).apply()
    }

    override fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    // A value that can't be read back is removed and the error is reported.
    private fun <T> loadSafely(key: String, block: () -> T): T? {
        return try {
            block()
        } catch (exception: Exception) {
            // Deleting the value means the next read does not fail on it again.
            remove(key)
            firebaseAnalyticsWrapper.logError(exception)
            null
        }
    }
}
