/*
 * Contract for mappers that convert a single place into a nullable V.
 */
package io.dortatia.connect.data.autocomplete

import io.dortatia.connect.base.mapping.DataMapper

interface BasePlaceMapper<V> : DataMapper<Place, V?>
