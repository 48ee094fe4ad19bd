/*
 * Declares the injection entry point that supplies PaymentListScreenActivity's dependencies.
 */
package app.di.paymentlist

import io.dortatia.connect.payments.braintree.paymentListScreen.view.PaymentListScreenActivity

/**
 * Payment list di injector
 */
interface PaymentListScreenInjector {
    fun inject(activity: PaymentListScreenActivity)
}
