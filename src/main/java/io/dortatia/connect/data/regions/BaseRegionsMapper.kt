package io.dortatia.connect.data.regions

import io.dortatia.connect.base.mapping.DataMapper

/**
 * Base interface for all types of regions mappers.
 */
interface BaseRegionsMapper<V> : DataMapper<List<Region>, V>
