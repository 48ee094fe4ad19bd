/*
 * Saves objects under string keys and reads them back as one typed value, a list or a string-keyed
 * map.
 */
package io.dortatia.connect.utils.storage

interface KeyValueStore {
    fun <T> getList(key: String, clazz: Class<T>): List<T>?
    fun <T> get(key: String, clazz: Class<T>): T?
    fun <T> getMap(key: String, clazz: Class<T>): Map<String, T>?
    fun put(key: String, objectToSave: Any)
    fun remove(key: String)
}
