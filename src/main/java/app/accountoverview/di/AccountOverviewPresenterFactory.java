/*
 * Supplies the AccountOverviewView held by an AccountOverviewModule, either through an instance
 * bound to one module or through the static providePresenter. Both paths call
 * getAccountOverviewView() on every use and throw NullPointerException on null. Any caching comes
 * from the caller wrapping the instance.
 */
package app.accountoverview.di;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.accountOverview.view.AccountOverviewView;

import javax.inject.Provider;

public final class AccountOverviewPresenterFactory implements Provider<AccountOverviewView> {
  private final AccountOverviewModule module;

  public AccountOverviewPresenterFactory(AccountOverviewModule module) {
    this.module = module;
  }

  @Override
  public AccountOverviewView get() {
    return providePresenter(module);
  }

  public static AccountOverviewPresenterFactory create(AccountOverviewModule module) {
    return new AccountOverviewPresenterFactory(module);
  }

  public static AccountOverviewView providePresenter(AccountOverviewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAccountOverviewView());
  }
}
