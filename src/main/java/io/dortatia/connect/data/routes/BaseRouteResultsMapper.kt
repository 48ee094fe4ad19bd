/*
 * Mapper contract that converts RouteResults into a value of type V.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.base.mapping.DataMapper

interface BaseRouteResultsMapper<V> : DataMapper<RouteResults, V>
