/*
 * Narrows DataMapper so its input is always a Wallet and its output is a view model of type V.
 */
package io.dortatia.connect.data.payments

import io.dortatia.connect.base.mapping.DataMapper

interface BasePaymentMapper<V> : DataMapper<Wallet, V> {
    override fun mapDataModelToViewModel(dataModel: Wallet) : V
}
