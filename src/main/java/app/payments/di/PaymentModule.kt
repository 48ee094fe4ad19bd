/*
 * Builds payment objects by hand from supplied dependencies: a Braintree error helper, a Braintree
 * wrapper bound to the activity this module holds, a card-type mapper and a payment-method mapper.
 * Each provider call constructs a new instance, so nothing is shared between calls unless the
 * caller keeps it.
 */
package app.payments.di

import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.auth.session.UserAccountPersisterHelper
import app.connect.session.ConnectSession
import app.payments.braintree.BraintreeErrorHelper
import app.payments.braintree.BraintreeWrapper
import app.payments.braintree.CardTypeMapper
import payments.list.mapping.PaymentMethodMapper
import io.dortatia.connect.data.payments.BasePaymentMapper
import io.dortatia.connect.payments.braintree.paymentListScreen.model.PaymentMethodItemModel
import io.dortatia.connect.utils.ui.dialog.DialogController

 class PaymentModule(private val activity: AppCompatActivity) {

     fun provideAddCardScreenModel(): BraintreeErrorHelper =
        BraintreeErrorHelper()

     fun provideAddPaymentPresenter(userAccountPersisterHelper: UserAccountPersisterHelper, firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper, dialogHelper: DialogController, resources: Resources): BraintreeWrapper =
        BraintreeWrapper(activity, userAccountPersisterHelper, firebaseAnalyticsWrapper, dialogHelper, resources)

     fun provideCardTypeToIconMapper(): CardTypeMapper =
        CardTypeMapper()

     /**
      * The card-type mapper comes in as a parameter, so callers can pass the one from
      * provideCardTypeToIconMapper; the result is typed as the generic base mapper.
      */
     fun providePaymentMethodItemMapper(backendConfigurationInteractor: ConnectSession, resources: Resources, cardTypeToIconMapper: CardTypeMapper): BasePaymentMapper<List<PaymentMethodItemModel>> =
        PaymentMethodMapper(backendConfigurationInteractor, resources, cardTypeToIconMapper)
}
