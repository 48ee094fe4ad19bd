package io.dortatia.connect.userAccount.deepLink.view;

import app.userAccount.deepLink.presenter.DeepLinkPresenterContract;

/**
 * Members injector of {@link DeepLinkActivity}: sets its injected presenter field.
 */
public final class DeepLinkActivityMembersInjector {
  private DeepLinkActivityMembersInjector() {
  }

  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(DeepLinkActivity instance, DeepLinkPresenterContract presenter) {
    instance.deepLinkPresenter = presenter;
  }
}
