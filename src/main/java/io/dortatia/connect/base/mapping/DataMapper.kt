/*
 * Contract for turning a data-layer model into a view model.
 */
package io.dortatia.connect.base.mapping

interface DataMapper<in D, out V> {
    fun mapDataModelToViewModel(dataModel: D): V
}
