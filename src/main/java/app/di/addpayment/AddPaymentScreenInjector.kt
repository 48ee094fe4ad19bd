/*
 * Lets a dependency graph supply the dependencies of an AddPaymentScreenActivity.
 */
package app.di.addpayment

import io.dortatia.connect.payments.braintree.addPaymentScreen.view.AddPaymentScreenActivity

interface AddPaymentScreenInjector {

    fun inject(activity: AddPaymentScreenActivity)
}
