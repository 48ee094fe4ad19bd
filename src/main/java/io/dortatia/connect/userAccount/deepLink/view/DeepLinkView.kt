/*
 * Callbacks the deep-link presenter uses to send the user to the main screen or to registration
 * with an error.
 */
package io.dortatia.connect.userAccount.deepLink.view

import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.userAccount.base.view.BaseFormView

interface DeepLinkView : BaseFormView {
  fun openMainScreen()

  fun showRegisterWithError(errorViewModel: ErrorViewModel)
}
