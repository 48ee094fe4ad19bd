/*
 * A single payment method or an error. Every field has a default, so an instance holding only an
 * error has an empty id, type and processor and null properties. The type and processor strings
 * are compared against the constants in PaymentMethodKt.
 */
package io.dortatia.connect.data.payments

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class PaymentMethod(
    override val error: ErrorDataModel? = null,
    val id: String = "",
    val type: String = "",
    val processor: String = "",
    val properties: PaymentMethodProperties? = null
) : ErrorDataModelWrapper
