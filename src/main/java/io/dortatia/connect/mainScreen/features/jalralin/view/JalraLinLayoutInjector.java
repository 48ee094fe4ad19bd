package io.dortatia.connect.mainScreen.features.jalralin.view;

import app.jalralin.presenter.JalraLinContract;

/**
 * Writes the JalraLinContract into the layout's presenter field.
 */
public final class JalraLinLayoutInjector {
  public static void setPresenter(JalraLinLayout instance,
      JalraLinContract jalraLinPresenter) {
    instance.jalraLinPresenter = jalraLinPresenter;
  }
}
