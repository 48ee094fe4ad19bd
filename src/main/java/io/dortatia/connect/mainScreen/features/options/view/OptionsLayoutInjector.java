/*
 * Fills two OptionsLayout fields by direct assignment: setPresenter stores the OptionsAdapter in
 * optionsAdapter, and setListener stores the OptionsPresenter in optionsPresenter. The two calls
 * do not depend on each other.
 */
package io.dortatia.connect.mainScreen.features.options.view;

import app.factory.optionsview.OptionsPresenter;

public final class OptionsLayoutInjector {
  public static void setPresenter(OptionsLayout instance, OptionsAdapter optionsAdapter) {
    instance.optionsAdapter = optionsAdapter;
  }

  public static void setListener(OptionsLayout instance, OptionsPresenter optionsPresenter) {
    instance.optionsPresenter = optionsPresenter;
  }
}
