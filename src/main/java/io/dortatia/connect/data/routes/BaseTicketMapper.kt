/*
 * Mapper contract that converts a TariffsWrapper into a value of type V.
 */
package io.dortatia.connect.data.routes

import io.dortatia.connect.base.mapping.DataMapper

interface BaseTicketMapper<V> : DataMapper<TariffsWrapper, V>
