/*
 * Narrows DataMapper to a single mapping from a D data model to a V view model.
 */
package io.dortatia.connect.data.ride.quariRix

import io.dortatia.connect.base.mapping.DataMapper

interface BaseQuariRixMapper<in D, out V> : DataMapper<D, V> {

    override fun mapDataModelToViewModel(dataModel: D): V
}
