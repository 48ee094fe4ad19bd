package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view;

import app.accountoverview.presenter.AccountOverviewPresenterContract;

/**
 * Members-injector of {@link AccountOverviewFragment}: stores what its component provides in the view's injected
 * field (accountOverviewPresenter).
 */
public final class AccountOverviewFragmentMembersInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(AccountOverviewFragment instance, AccountOverviewPresenterContract accountOverviewPresenterContract) {
    instance.accountOverviewPresenter = accountOverviewPresenterContract;
  }

  private AccountOverviewFragmentMembersInjector() {}
}
