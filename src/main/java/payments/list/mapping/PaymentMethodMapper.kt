/*
 * Converts a Wallet into the rows of the payment list: one item per stored payment method, in
 * wallet order, followed by optional add rows. Each method's type string selects an item type.
 * That type then picks the row's label, icon and secondary text, from resources or from the
 * method's properties. Session flags from backendConfigurationInteractor decide which add rows are
 * appended.
 */
package payments.list.mapping

import android.content.res.Resources
import app.connect.session.ConnectSession
import app.payments.braintree.CardTypeMapper
import io.dortatia.connect.data.payments.BasePaymentMapper
import io.dortatia.connect.data.payments.Wallet
import io.dortatia.connect.data.payments.displayableLastFourDigits
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemType
import io.dortatia.connect.swms.loop.R

class PaymentMethodMapper(
    private val backendConfigurationInteractor: ConnectSession,
    private val resources: Resources,
    private val cardTypeToIconMapper: CardTypeMapper
) :
    BasePaymentMapper<List<PaymentMethodItemModel>> {
    override fun mapDataModelToViewModel(dataModel: Wallet): List<PaymentMethodItemModel> {
        val mappedList = mutableListOf<PaymentMethodItemModel>()

        dataModel.paymentMethods.forEach {
            val id = it.id
            val itemType = it.type.toItemType()
            // A row is marked active when its id equals activePaymentMethodId; when no id matches,
            // no row is active.
            val active = it.id == dataModel.activePaymentMethodId

            // Credit cards are labelled with cardType from properties, or null when properties are
            // missing; UNKNOWN and the add types get no label.
            val text = when (itemType) {
                PaymentMethodItemType.CARD_IN_VEHICLE ->
                    resources.getString(R.string.card_in_vehicle)
                PaymentMethodItemType.CASH ->
                    resources.getString(R.string.cash)
                PaymentMethodItemType.CREDIT_CARD ->
                    it.properties?.cardType
                PaymentMethodItemType.PAYPAL ->
                    resources.getString(R.string.paypal)
                PaymentMethodItemType.UNKNOWN -> null
                PaymentMethodItemType.ADD_CREDIT_CARD -> null
                PaymentMethodItemType.ADD_PAYPAL -> null
            }

            val icon = when (itemType) {
                PaymentMethodItemType.CARD_IN_VEHICLE ->
                    R.drawable.icon_card_in_vehicle

                PaymentMethodItemType.CASH ->
                    R.drawable.icon_cash

                // A card's icon comes from its card type through cardTypeToIconMapper; missing
                // properties give a null icon.
                PaymentMethodItemType.CREDIT_CARD ->
                    it.properties?.let { paymentDetails ->
                        cardTypeToIconMapper.toCardTypeId(paymentDetails.cardType)
                    }

                PaymentMethodItemType.PAYPAL ->
                    R.drawable.icon_paypal

                PaymentMethodItemType.UNKNOWN -> null
                PaymentMethodItemType.ADD_CREDIT_CARD -> null
                PaymentMethodItemType.ADD_PAYPAL -> null
            }

            // A credit card reads as its displayable last four digits, a bullet, then its expiry
            // date. Once isExpired is set, the expired string replaces the date. PayPal shows the
            // account email, and every other type gets no secondary text.
            val additionalInfo = when (itemType) {
                PaymentMethodItemType.CREDIT_CARD -> {
                    it.properties?.let { paymentDetails ->
                        val date = if (paymentDetails.isExpired) {
                            resources.getString(R.string.expired)
                        } else {
                            paymentDetails.expiryDate
                        }

                        "${paymentDetails.displayableLastFourDigits()} \u2022 $date"
                    }

                }
                PaymentMethodItemType.PAYPAL ->
                    it.properties?.email
                PaymentMethodItemType.CASH -> null
                PaymentMethodItemType.CARD_IN_VEHICLE -> null
                PaymentMethodItemType.UNKNOWN -> null
                PaymentMethodItemType.ADD_CREDIT_CARD -> null
                PaymentMethodItemType.ADD_PAYPAL -> null
            }

            // Only credit cards carry an expiry state
            val expired = itemType == PaymentMethodItemType.CREDIT_CARD && it.properties?.isExpired == true

            mappedList.add(
                PaymentMethodItemModel(id, text, additionalInfo, itemType, icon, active, expired)
            )
        }

        // Add rows go after all wallet methods, with the PayPal row before the card row. For
        // example, with both flags on and a PayPal method already stored, the list ends with only
        // the add-card row.
        if (hasPayPalMethod(dataModel)) {
            addPayPalItem(mappedList)
        }
        if (canAddCreditCard(dataModel)) addCreditCardItem(mappedList)

        return mappedList
    }

    private fun addCreditCardItem(mappedList: MutableList<PaymentMethodItemModel>) {
        mappedList.add(
            PaymentMethodItemModel(
                name = resources.getString(R.string.add_digital_payment),
                type = PaymentMethodItemType.ADD_CREDIT_CARD,
                iconResId = R.drawable.icon_add_credit_card
            )
        )
    }

    private fun addPayPalItem(mappedList: MutableList<PaymentMethodItemModel>) {
        mappedList.add(
            PaymentMethodItemModel(
                name = resources.getString(R.string.add_paypal_payment_method),
                type = PaymentMethodItemType.ADD_PAYPAL,
                iconResId = R.drawable.icon_paypal
            )
        )
    }

    /**
     * Matching is exact and case-sensitive. Null or any other string becomes UNKNOWN, and that row
     * is still added, with no label, icon or secondary text.
     */
    private fun String?.toItemType(): PaymentMethodItemType {
        return when (this) {
            "paypal" -> PaymentMethodItemType.PAYPAL
            "credit_card" -> PaymentMethodItemType.CREDIT_CARD
            "cash" -> PaymentMethodItemType.CASH
            "card_in_vehicle" -> PaymentMethodItemType.CARD_IN_VEHICLE
            else -> PaymentMethodItemType.UNKNOWN
        }
    }

    /**
     * Depends only on the session flag, so the add-card row is offered however many cards the
     * wallet holds.
     */
    private fun canAddCreditCard(
        wallet: Wallet
    ): Boolean {
        val isAny = backendConfigurationInteractor.supportsCreditCard()
        return isAny
    }

    private fun hasPayPalMethod(
        wallet: Wallet
    ): Boolean {
        // True only when PayPal is supported and no stored method has type "paypal", so the
        // add-PayPal row disappears once a PayPal method is stored.
        return backendConfigurationInteractor.supportsPaypal() && wallet.paymentMethods.none { it.type == "paypal" }
    }
}
