/*
 * Narrows DataMapper to booked rides, leaving the view model type open.
 */
package io.dortatia.connect.data.ride

import io.dortatia.connect.base.mapping.DataMapper

interface BaseBookedRideMapper<V> : DataMapper<BookedRide, V> {
    override fun mapDataModelToViewModel(dataModel: BookedRide): V
}
