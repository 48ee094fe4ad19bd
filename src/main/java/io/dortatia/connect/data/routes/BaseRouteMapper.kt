/*
 * Mapper contract that converts a single Route into a value of type V.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.base.mapping.DataMapper

interface BaseRouteMapper<V> : DataMapper<Route, V>
