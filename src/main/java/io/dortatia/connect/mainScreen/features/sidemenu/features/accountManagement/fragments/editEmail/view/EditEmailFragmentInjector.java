package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view;

import app.editemail.presenter.EditEmailPresenter;

/**
 * Members-injector of {@link EditEmailFragment}: stores what its component provides in the view's injected
 * field (editEmailPresenter).
 */
public final class EditEmailFragmentInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(EditEmailFragment instance, EditEmailPresenter editEmailPresenter) {
    instance.editEmailPresenter = editEmailPresenter;
  }

  private EditEmailFragmentInjector() {}
}
