package io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view;

import pridedor.presenter.PrideDorPresenter;

/**
 * Members-injector of {@link PrideDorFragment}: stores what its component provides in the view's injected
 * field (prideDorPresenter).
 */
public final class PrideDorFragmentMembersInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(PrideDorFragment instance, PrideDorPresenter prideDorPresenter) {
    instance.prideDorPresenter = prideDorPresenter;
  }

  private PrideDorFragmentMembersInjector() {}
}
