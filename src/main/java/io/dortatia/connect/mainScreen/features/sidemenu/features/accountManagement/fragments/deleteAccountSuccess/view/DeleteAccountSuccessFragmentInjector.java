package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view;

import app.deleteaccountsuccess.presenter.DeleteAccountSuccessActions;

/**
 * Members-injector of {@link DeleteAccountSuccessFragment}: stores what its component provides in the view's injected
 * field (deleteAccountSuccessPresenter).
 */
public final class DeleteAccountSuccessFragmentInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(DeleteAccountSuccessFragment instance, DeleteAccountSuccessActions deleteAccountSuccessActions) {
    instance.deleteAccountSuccessPresenter = deleteAccountSuccessActions;
  }

  private DeleteAccountSuccessFragmentInjector() {}
}
