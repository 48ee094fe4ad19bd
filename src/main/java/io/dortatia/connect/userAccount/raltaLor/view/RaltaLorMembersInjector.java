package io.dortatia.connect.userAccount.raltaLor.view;

import app.raltalor.di2.WebViewScreen;

/**
 * Members injector of {@link RaltaLorActivity}: sets its injected presenter field.
 */
public final class RaltaLorMembersInjector {
  private RaltaLorMembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(RaltaLorActivity instance, WebViewScreen presenter) {
    instance.raltaLorPresenter = presenter;
  }
}
