package io.dortatia.connect.userAccount.lorvoNia.view;

import app.lorvonia.presenter.LorvoNiaActions;

/**
 * Members injector of {@link LorvoNiaActivity}: sets its injected presenter field.
 */
public final class LorvoNiaMembersInjector {
  private LorvoNiaMembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(LorvoNiaActivity instance, LorvoNiaActions presenter) {
    instance.lorvoNiaPresenter = presenter;
  }
}
