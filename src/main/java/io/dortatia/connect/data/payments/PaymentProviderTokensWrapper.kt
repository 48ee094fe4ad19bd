/*
 * Carries provider tokens alongside an optional error through ErrorDataModelWrapper; tokens stays
 * non-null even when error is set.
 */
package io.dortatia.connect.data.payments

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class PaymentProviderTokensWrapper(

    override val error: ErrorDataModel?,

    val tokens: PaymentProviderTokens
) : ErrorDataModelWrapper
