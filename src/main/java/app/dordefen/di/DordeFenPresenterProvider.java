/*
 * Adapts the module's providePresenter into a Provider, so the component can wrap it in
 * DoubleCheck; it keeps only the module and the presenter provider.
 */
package app.dordefen.di;

import app.dordefen.presentation.DordeFenActions;
import app.dordefen.presentation.DordeFenPresenter;

/**
 * Supplies the DordeFenActions built by the module from a presenter; the presenter comes
 * from presenterFactoryProvider on each call to get().
 */
public final class DordeFenPresenterProvider implements javax.inject.Provider<DordeFenActions> {
  private final DordeFenModule component;
  private final javax.inject.Provider<DordeFenPresenter> presenterFactoryProvider;

  public DordeFenPresenterProvider(
      DordeFenModule component,
      javax.inject.Provider<DordeFenPresenter> presenterFactoryProvider) {
    this.component = component;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  public static DordeFenPresenterProvider create(
      DordeFenModule component,
      javax.inject.Provider<DordeFenPresenter> presenterFactoryProvider) {
    return new DordeFenPresenterProvider(component, presenterFactoryProvider);
  }

  /**
   * Static form that needs no provider instance. A null from the module throws
   * NullPointerException here rather than being passed on to the layout.
   */
  public static DordeFenActions providePresenter(
      DordeFenModule instance, DordeFenPresenter presenterFactory) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterFactory));
  }

  @Override
  public DordeFenActions get() {
    // Pulls a presenter before calling the module. With the unwrapped factory behind it, each call
    // builds a new presenter, so any caching comes from the component's DoubleCheck wrapper.
    return providePresenter(component, presenterFactoryProvider.get());
  }
}
