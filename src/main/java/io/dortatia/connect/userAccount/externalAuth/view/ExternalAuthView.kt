/*
 * Commands the external-auth presenter issues to the screen: texts, visibility of the back button,
 * hint and register button, panel swaps and navigation.
 */
package io.dortatia.connect.userAccount.externalAuth.view

import androidx.annotation.StringRes
import io.dortatia.connect.userAccount.base.view.BaseFormView

interface ExternalAuthView : BaseFormView {

  fun openWebViewScreen(@StringRes titleResId: Int, url: String)

  fun setWelcomeText(welcomeText: String?)

  fun setRegisterButtonText(registerButtonText: String)

  fun setLoginButtonText(loginButtonText: String)

  fun showRegisterButton()

  fun showBackButton()

  fun hideBackButton()

  fun showWelcomeHint()

  fun hideWelcomeHint()

  /**
   * Each showXHidingY method swaps two panels: X slides in and Y slides out.
   */
  fun showWelcomeFormHidingCodeEntry()

  fun showWelcomeFormHidingTerms()

  fun showCodeEntryHidingWelcome()

  fun showCodeEntryHidingTerms()

  fun showTermsFormHidingWelcome()

  fun resetCodeEntryForm()

  fun openWebAuth(url: String)

  fun openMainScreen()

}
