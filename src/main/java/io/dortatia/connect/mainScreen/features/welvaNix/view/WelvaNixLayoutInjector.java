package io.dortatia.connect.mainScreen.features.welvaNix.view;

import app.core.domain.mainscreen.features.operationalhours.presenter.OperationalHoursView;

/**
 * An OperationalHoursView is stored in the welvaNixPresenter field.
 */
public final class WelvaNixLayoutInjector {
  public static void setPresenter(WelvaNixLayout instance,
      OperationalHoursView welvaNixPresenter) {
    instance.welvaNixPresenter = welvaNixPresenter;
  }
}
