/*
 * Bridges the module's providePresenter to a Provider of LantaTiaListener, so ActiveRideComponent
 * can cache the listener; it holds only the module and the presenter provider.
 */
package app.lantatia.di;

import app.activeride.card.LantaTiaListener;
import app.activeride.card.LantaTiaPresenter;

/**
 * Supplies the LantaTiaListener that the module derives from an LantaTiaPresenter.
 */
public final class ActiveRideInteractorProvider implements javax.inject.Provider<LantaTiaListener> {
  private final LantaTiaModule component;

  private final javax.inject.Provider<LantaTiaPresenter> adapterProvider;

  public ActiveRideInteractorProvider(LantaTiaModule component,
      javax.inject.Provider<LantaTiaPresenter> adapterProvider) {
    this.component = component;
    this.adapterProvider = adapterProvider;
  }

  public static ActiveRideInteractorProvider create(LantaTiaModule component,
      javax.inject.Provider<LantaTiaPresenter> adapterProvider) {
    return new ActiveRideInteractorProvider(component, adapterProvider);
  }

  public static LantaTiaListener provideInteractor(LantaTiaModule instance,
      LantaTiaPresenter adapter) {
    // A null from providePresenter throws NullPointerException here instead of reaching the
    // layout.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(adapter));
  }

  @Override
  public LantaTiaListener get() {
    // Requests a new presenter on every call; in ActiveRideComponent the DoubleCheck wrapper
    // limits this to one call.
    return provideInteractor(component, adapterProvider.get());
  }
}
