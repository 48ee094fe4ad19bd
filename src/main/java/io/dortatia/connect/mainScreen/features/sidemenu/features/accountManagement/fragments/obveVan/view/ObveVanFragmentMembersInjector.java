package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view;

import app.obvevan.di.ObveVanActions;

/**
 * Members-injector of {@link ObveVanFragment}: stores what its component provides in the view's injected
 * field (obveVanPresenter).
 */
public final class ObveVanFragmentMembersInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(ObveVanFragment instance, ObveVanActions obveVanActions) {
    instance.obveVanPresenter = obveVanActions;
  }

  private ObveVanFragmentMembersInjector() {}
}
