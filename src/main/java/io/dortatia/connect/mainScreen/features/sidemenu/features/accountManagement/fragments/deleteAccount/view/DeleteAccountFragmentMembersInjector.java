package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view;

import app.deleteaccount.presenter.DeleteAccountPresenterContract;

/**
 * Members-injector of {@link DeleteAccountFragment}: stores what its component provides in the view's injected
 * field (deleteAccountPresenter).
 */
public final class DeleteAccountFragmentMembersInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectDeleteAccountPresenter(DeleteAccountFragment instance, DeleteAccountPresenterContract deleteAccountPresenterContract) {
    instance.deleteAccountPresenter = deleteAccountPresenterContract;
  }

  private DeleteAccountFragmentMembersInjector() {}
}
