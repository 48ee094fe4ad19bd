package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view;

import app.sellelix.presenter.SelleLixPresenter;

/**
 * Members-injector of {@link SelleLixFragment}: stores what its component provides in the view's injected
 * field (selleLixPresenter).
 */
public final class SelleLixFragmentInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void inject(SelleLixFragment instance, SelleLixPresenter selleLixPresenter) {
    instance.selleLixPresenter = selleLixPresenter;
  }

  private SelleLixFragmentInjector() {}
}
