/*
 * Stores a BubbleActions object in a BubblesLayout's bubblesPresenter field by plain assignment.
 */
package io.dortatia.connect.mainScreen.features.bubbles.view;

import app.bubbles.interactor.BubbleActions;

public final class BubblesLayoutInjector {
  public static void setPresenter(BubblesLayout instance, BubbleActions bubblesPresenter) {
    instance.bubblesPresenter = bubblesPresenter;
  }
}
