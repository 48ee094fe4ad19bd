package app.payments.braintree

import d.b.b.d.b

class CardTypeMapper {

    /**
     * Null and any name missing from the table, including Carte Blanche, Laser, Solo and Switch,
     * give the UNKNOWN id.
     */
    fun toCardTypeId(cardType: String?): Int {
        return cardTypes[cardType] ?: b.UNKNOWN.j()
    }

    companion object {
        private val cardTypes = hashMapOf(
            "American Express" to b.AMEX.j(),
            "Carte Blanche" to b.UNKNOWN.j(),
            "China UnionPay" to b.UNIONPAY.j(),
            "Diners Club" to b.DINERS_CLUB.j(),
            "Discover" to b.DISCOVER.j(),
            "JCB" to b.JCB.j(),
            "Laser" to b.UNKNOWN.j(),
            "Maestro" to b.MAESTRO.j(),
            "MasterCard" to b.MASTERCARD.j(),
            "Solo" to b.UNKNOWN.j(),
            "Switch" to b.UNKNOWN.j(),
            "Visa" to b.VISA.j(),
            "Unknown" to b.UNKNOWN.j()
        )
    }
}
