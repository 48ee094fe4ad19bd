/*
 * Lists payment methods with the id of the active one and an optional error; the fields are
 * mutable and default to null or an empty list.
 */
package io.dortatia.connect.data.payments

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class Wallet(

    override val error: ErrorDataModel? = null,

    var activePaymentMethodId: String? = null,

    var paymentMethods: List<PaymentMethod> = listOf()
) : ErrorDataModelWrapper
