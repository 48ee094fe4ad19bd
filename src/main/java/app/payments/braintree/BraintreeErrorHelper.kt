/*
 * Translates a Braintree validation error into the set of card form fields it concerns, reading
 * only the nested errors under the credit-card entry.
 */
package app.payments.braintree

import com.braintreepayments.api.exceptions.ErrorWithResponse
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.CARD_NUMBER
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.CVV
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.BraintreeFieldType.EXPIRY_DATE

class BraintreeErrorHelper {
    fun mapToFieldTypes(errorWithResponse: ErrorWithResponse): Set<BraintreeFieldType> {
        val affectedFields = hashSetOf<BraintreeFieldType>()

        // If the response has no credit-card error, the set comes back empty, and callers treat
        // that as not a field error.
        errorWithResponse.errorFor("creditCard")?.let {
            it.errorFor("number")?.run { affectedFields.add(CARD_NUMBER) }
            it.errorFor("cvv")?.run { affectedFields.add(CVV) }
            // Month and year errors both map to EXPIRY_DATE; the hash set keeps a single entry
            // when both occur.
            it.errorFor("expirationMonth")?.run { affectedFields.add(EXPIRY_DATE) }
            it.errorFor("expirationYear")?.run { affectedFields.add(EXPIRY_DATE) }
        }

        return affectedFields
    }

}
