/*
 * Handles an incoming deep link by passing the launching intent's data URI to the deep-link
 * presenter once base setup in super.onCreate has run. The presenter answers through DeepLinkView:
 * it either opens the main screen or returns to registration with an error. The screen has no form
 * views or submit button of its own. Dependencies come from a Dagger-style component built in
 * injectDependencies.
 */
package io.dortatia.connect.userAccount.deepLink.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.userAccount.base.presenter.AccountPresenterContract
import app.userAccount.deepLink.di.DeepLinkComponent
import app.userAccount.deepLink.di.DeepLinkModule
import app.userAccount.deepLink.presenter.DeepLinkPresenterContract
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.mainScreen.view.MainScreenActivity
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.base.view.BaseFormActivity
import io.dortatia.connect.userAccount.register.view.RegisterActivity
import io.dortatia.connect.utils.navigation.factory.ConnectFlowFactory
import io.dortatia.connect.utils.ui.SlidingAnimationButton
import javax.inject.Inject

class DeepLinkActivity : BaseFormActivity(), DeepLinkView {

  companion object Factory {
    /**
     * An intent built here carries no data URI, so onCreate would pass null to onDeepLink.
     */
    fun createIntent(context: Context): Intent = Intent(context, DeepLinkActivity::class.java)
  }

  /**
   * This is lateinit, so reading it before injection throws UninitializedPropertyAccessException.
   */
  @Inject lateinit var deepLinkPresenter: DeepLinkPresenterContract

  override fun showRegisterWithError(errorViewModel: ErrorViewModel) {
    startActivity(RegisterActivity.createIntentWithError(this, errorViewModel))
  }

  override fun openMainScreen() {
    startActivity(MainScreenActivity.Factory.createIntent(this))
  }

  /**
   * The base class reaches the deep-link presenter through the general account contract.
   */
  override val presenter: AccountPresenterContract get() = deepLinkPresenter

  override fun injectDependencies() {
    DeepLinkComponent.builder().moduleProvider(applicationComponent)
        .componentModule(DeepLinkModule(this))
        .viewModule(ConnectFlowFactory(this))
        .build()
        .inject(this)
  }

  override fun initViews() {
      // Nothing to do here
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // intent.data is a nullable Uri and is forwarded unchecked.
    deepLinkPresenter.onDeepLink(intent.data)
  }

  /**
   * The nullable return type of the override lets this screen offer no submit button.
   */
  override fun getSubmitButton(): SlidingAnimationButton? = null

  override val layoutResId: Int get() = R.layout.activity_deep_link

}
