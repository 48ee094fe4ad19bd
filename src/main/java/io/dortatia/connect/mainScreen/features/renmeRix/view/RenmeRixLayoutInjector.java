package io.dortatia.connect.mainScreen.features.renmeRix.view;

import app.renmerix.di2.RenmeRixContract;

/**
 * Members-injector of {@link RenmeRixLayout}: stores what its component provides in the view's injected
 * field (renmeRixPresenter).
 */
public final class RenmeRixLayoutInjector {
  /**
   * Despite its name, this sets only renmeRixPresenter, which is typed as the contract.
   */
  public static void inject(RenmeRixLayout instance, RenmeRixContract renmeRixContract) {
    instance.renmeRixPresenter = renmeRixContract;
  }

  private RenmeRixLayoutInjector() {}
}
