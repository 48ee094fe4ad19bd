package io.dortatia.connect.mainScreen.features.lantaTia.view;

import app.activeride.card.LantaTiaListener;

/**
 * Writes the LantaTiaListener straight into the layout field.
 */
public final class LantaTiaLayoutInjector {
  public static void setPresenter(LantaTiaLayout instance,
      LantaTiaListener lantaTiaPresenter) {
    instance.lantaTiaPresenter = lantaTiaPresenter;
  }
}
