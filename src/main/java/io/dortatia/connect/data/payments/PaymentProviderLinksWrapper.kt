/*
 * Carries payment provider links alongside an optional error through ErrorDataModelWrapper; links
 * stays non-null even when error is set.
 */
package io.dortatia.connect.data.payments

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class PaymentProviderLinksWrapper(

    override val error: ErrorDataModel?,

    val links: PaymentProviderLinks
) : ErrorDataModelWrapper
