package io.dortatia.connect.mainScreen.features.sidemenu.view;

import app.di.sidemenu2.SideMenuContract;

/**
 * Members-injector of {@link SideMenuLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class SideMenuLayoutInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectMenu(SideMenuLayout instance, SideMenuContract sideMenuPresenter) {
    instance.sideMenuPresenter = sideMenuPresenter;
  }

  private SideMenuLayoutInjector() {}
}
