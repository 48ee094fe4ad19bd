package io.dortatia.connect.data.ride.quariRix

import io.dortatia.connect.base.mapping.DataMapper

/**
 * The type parameter V is never used in the shown members; mapping works on Any.
 */
interface BaseQuariRixMapper<in V> : DataMapper {

    override fun mapDataModelToViewModel(dataModel: Any): Any
}
