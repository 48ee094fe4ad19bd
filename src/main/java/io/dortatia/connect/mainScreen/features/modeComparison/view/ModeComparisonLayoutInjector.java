/*
 * Puts a ModeComparisonPresenterContract into a ModeComparisonLayout's modeComparisonPresenter
 * field. The value is not checked, so a null argument is stored as given.
 */
package io.dortatia.connect.mainScreen.features.modeComparison.view;

import app.di.modecomparison.interactor.ModeComparisonPresenterContract;

public final class ModeComparisonLayoutInjector {
  public static void setPresenter(ModeComparisonLayout instance,
      ModeComparisonPresenterContract modeComparisonPresenter) {
    instance.modeComparisonPresenter = modeComparisonPresenter;
  }
}
