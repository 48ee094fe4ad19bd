package io.dortatia.connect.userAccount.draleTro.view;

import app.draletro.presentation.DraleTroPresenterContract;

/**
 * Members injector of {@link DraleTroActivity}: sets its injected presenter field.
 */
public final class DraleTroViewInjector {
  private DraleTroViewInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(DraleTroActivity instance, DraleTroPresenterContract presenter) {
    instance.draleTroPresenter = presenter;
  }
}
