package io.dortatia.connect.mainScreen.features.welvaNix.view;

import app.welvanix.presenter.WelvaNixController;

/**
 * An OperationalHoursView is stored in the welvaNixPresenter field.
 */
public final class WelvaNixLayoutInjector {
  public static void setPresenter(WelvaNixLayout instance,
      WelvaNixController welvaNixPresenter) {
    instance.welvaNixPresenter = welvaNixPresenter;
  }
}
