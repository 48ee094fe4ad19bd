/*
 * Supplies the MainScreenView by calling MainScreenModule.getView() on every get(), with no input
 * provider and no caching.
 */
package app.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.view.MainScreenView;

public final class ScreenFactory implements Provider<MainScreenView> {
  private final MainScreenModule module;

  public ScreenFactory(MainScreenModule module) {
    this.module = module;
  }

  public static ScreenFactory create(MainScreenModule module) {
    return new ScreenFactory(module);
  }

  /**
   * Throws NullPointerException if the module has no view to return.
   */
  public static MainScreenView createScreen(MainScreenModule instance) {

    return Preconditions.checkNotNullFromProvides(
        instance.getView());
  }

  @Override
  public MainScreenView get() {
    return createScreen(module);
  }
}
