package io.dortatia.connect.mainScreen.view;

import app.core.presenter.MainScreenContract;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;

/**
 * Members-injector of {@link MainScreenActivity}: stores the presenter and the lifecycle wrapper in
 * the activity's injected fields.
 */
public final class MainScreenActivityInjector {
  /**
   * The field is written directly, so it must stay reachable from this package.
   */
  public static void injectPresenter(MainScreenActivity instance, MainScreenContract presenter) {
    instance.mainScreenPresenter = presenter;
  }

  /**
   * Independent of injectPresenter; the two fields can be set in either order.
   */
  public static void injectAppDependency(MainScreenActivity instance,
      MainScreenLifecycleWrapper mainScreenLifecycleWrapper) {
    instance.mainScreenLifecycleWrapper = mainScreenLifecycleWrapper;
  }

  private MainScreenActivityInjector() {}
}
