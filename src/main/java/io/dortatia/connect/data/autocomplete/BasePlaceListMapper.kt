/*
 * Contract for mappers that convert a whole list of places into one V value.
 */
package io.dortatia.connect.data.autocomplete

import io.dortatia.connect.base.mapping.DataMapper

interface BasePlaceListMapper<V> : DataMapper<List<Place>, V>
