/*
 * Lets the component ask the module for its view lazily, through a Provider that the component
 * then caches with DoubleCheck.
 */
package app.dordefen.di;

import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenView;

/**
 * Supplies the DordeFenView that the module already holds, via the module's getView().
 */
public final class DordeFenViewProvider implements javax.inject.Provider<DordeFenView> {
  private final DordeFenModule component;

  public DordeFenViewProvider(DordeFenModule component) {
    this.component = component;
  }

  public static DordeFenViewProvider create(DordeFenModule component) {
    return new DordeFenViewProvider(component);
  }

  public static DordeFenView provideView(DordeFenModule instance) {
    // A null view from getView() throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }

  @Override
  public DordeFenView get() {
    return provideView(component);
  }
}
