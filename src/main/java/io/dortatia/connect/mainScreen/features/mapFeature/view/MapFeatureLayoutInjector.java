/*
 * Sets a MapFeatureLayout's mapFeaturePresenter field to the given MainScreenView by direct
 * assignment.
 */
package io.dortatia.connect.mainScreen.features.mapFeature.view;

import app.di.map.screen.MainScreenView;

public final class MapFeatureLayoutInjector {
  public static void setPresenter(MapFeatureLayout instance, MainScreenView mapFeaturePresenter) {
    instance.mapFeaturePresenter = mapFeaturePresenter;
  }
}
