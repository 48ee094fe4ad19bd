/*
 * Maps a card brand name to the front-image resource id of the matching card form CardType, and
 * falls back to the UNKNOWN image.
 */
package app.payments.braintree

import com.braintreepayments.cardform.utils.CardType

class CardTypeMapper {

    /**
     * The lookup is exact and case-sensitive, so null or any unlisted name, such as "visa", yields
     * the UNKNOWN front resource.
     */
    fun toCardTypeId(cardType: String?): Int {
        return cardTypes[cardType] ?: CardType.UNKNOWN.frontResource
    }

    companion object {
        /**
         * Some brands, such as Laser and Solo, are listed but map to the UNKNOWN image, the same
         * as an unlisted name.
         */
        private val cardTypes = hashMapOf(
            "American Express" to CardType.AMEX.frontResource,
            "Carte Blanche" to CardType.UNKNOWN.frontResource,
            "China UnionPay" to CardType.UNIONPAY.frontResource,
            "Diners Club" to CardType.DINERS_CLUB.frontResource,
            "Discover" to CardType.DISCOVER.frontResource,
            "JCB" to CardType.JCB.frontResource,
            "Laser" to CardType.UNKNOWN.frontResource,
            "Maestro" to CardType.MAESTRO.frontResource,
            "MasterCard" to CardType.MASTERCARD.frontResource,
            "Solo" to CardType.UNKNOWN.frontResource,
            "Switch" to CardType.UNKNOWN.frontResource,
            "Visa" to CardType.VISA.frontResource,
            "Unknown" to CardType.UNKNOWN.frontResource
        )
    }
}
