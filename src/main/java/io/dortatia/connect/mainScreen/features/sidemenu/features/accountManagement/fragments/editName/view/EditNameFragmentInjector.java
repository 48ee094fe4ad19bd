package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view;

import editname.factories.EditNamePresenter;

/**
 * Members-injector of {@link EditNameFragment}: stores what its component provides in the view's injected
 * field (editNamePresenter).
 */
public final class EditNameFragmentInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void inject(EditNameFragment instance, EditNamePresenter editNamePresenter) {
    instance.editNamePresenter = editNamePresenter;
  }

  private EditNameFragmentInjector() {}
}
