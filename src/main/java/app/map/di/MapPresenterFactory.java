/*
 * Produces the MainScreenView by handing a MapFeaturePresenter from presenterModelProvider to
 * MapFeatureModule.providePresenter.
 */
package app.map.di;

import app.di.map.screen.MainScreenView;
import app.di.map.screen.MapFeaturePresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MapPresenterFactory implements Provider<MainScreenView> {
  private final MapFeatureModule module;

  private final Provider<MapFeaturePresenter> presenterModelProvider;

  public MapPresenterFactory(MapFeatureModule module,
      Provider<MapFeaturePresenter> presenterModelProvider) {
    this.module = module;
    this.presenterModelProvider = presenterModelProvider;
  }

  public static MapPresenterFactory create(MapFeatureModule module,
      Provider<MapFeaturePresenter> presenterModelProvider) {
    return new MapPresenterFactory(module, presenterModelProvider);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a view.
   */
  public static MainScreenView provideMapPresenter(MapFeatureModule module, MapFeaturePresenter presenterModel) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(presenterModel));
  }

  @Override
  public MainScreenView get() {
    // Pulls a presenter on every call; MapFeatureComponent wraps this factory in DoubleCheck so
    // that happens once per component.
    return provideMapPresenter(module, presenterModelProvider.get());
  }
}
