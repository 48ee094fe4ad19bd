package io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view;

import app.sidemenu.header.presenter.SideMenuHeaderContract;

/**
 * Members-injector of {@link SideMenuHeaderLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class SideMenuHeaderLayoutInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void inject(SideMenuHeaderLayout instance, SideMenuHeaderContract sideMenuHeaderPresenter) {
    instance.sideMenuHeaderPresenter = sideMenuHeaderPresenter;
  }

  private SideMenuHeaderLayoutInjector() {}
}
