package io.dortatia.connect.mainScreen.features.dordefen.view;

import app.dordefen.presentation.DordeFenActions;

/**
 * Writes the presenter field directly; DordeFenActions is the type stored.
 */
public final class DordeFenLayoutInjector {
  public static void setPresenter(DordeFenLayout instance,
      DordeFenActions dordeFenPresenter) {
    instance.dordeFenPresenter = dordeFenPresenter;
  }
}
