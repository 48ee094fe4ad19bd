package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view;

import app.editpassword.presenter.EditPasswordPresenterContract;

/**
 * Members-injector of {@link EditPasswordFragment}: stores what its component provides in the view's injected
 * field (editPasswordPresenter).
 */
public final class EditPasswordFragmentInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(EditPasswordFragment instance, EditPasswordPresenterContract editPasswordPresenterContract) {
    instance.editPasswordPresenter = editPasswordPresenterContract;
  }

  private EditPasswordFragmentInjector() {}
}
