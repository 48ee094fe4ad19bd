/*
 * Maps a list of bookable accessibility options to a V value.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.base.mapping.DataMapper

interface BaseOptionMapper<V> : DataMapper<List<io.dortatia.connect.data.regions.BookableAccessibilityOption>, V>
