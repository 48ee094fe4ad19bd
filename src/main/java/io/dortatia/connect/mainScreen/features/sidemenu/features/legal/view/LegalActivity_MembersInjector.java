package io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view;

import app.di.legal.presenter.LegalPresenter;

/**
 * Members-injector of {@link LegalActivity}: stores what its component provides in the view's injected
 * field (legalPresenter).
 */
public final class LegalActivity_MembersInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(LegalActivity instance, LegalPresenter legalPresenter) {
    instance.legalPresenter = legalPresenter;
  }

  private LegalActivity_MembersInjector() {}
}
