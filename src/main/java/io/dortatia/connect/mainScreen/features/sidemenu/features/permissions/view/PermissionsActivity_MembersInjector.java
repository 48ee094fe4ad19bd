package io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view;

import app.di.permissions.presenter.PermissionsPresenter;

/**
 * Members-injector of {@link PermissionsActivity}: stores what its component provides in the view's injected
 * field (permissionsPresenter).
 */
public final class PermissionsActivity_MembersInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(PermissionsActivity instance, PermissionsPresenter permissionsPresenter) {
    instance.permissionsPresenter = permissionsPresenter;
  }

  private PermissionsActivity_MembersInjector() {}
}
