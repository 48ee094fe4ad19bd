/*
 * Adapts the module's provideLantaTiaModel into a Provider of ActiveRideTimer, which
 * ActiveRideComponent caches with DoubleCheck.
 */
package app.lantatia.di;

import app.activeride.timer.ActiveRideTimer;

/**
 * Supplies the ActiveRideTimer that comes from the module's provideLantaTiaModel(), despite
 * the class name.
 */
public final class ActiveRideRouterProvider implements javax.inject.Provider<ActiveRideTimer> {
  private final LantaTiaModule component;

  public ActiveRideRouterProvider(LantaTiaModule component) {
    this.component = component;
  }

  public static ActiveRideRouterProvider create(LantaTiaModule component) {
    return new ActiveRideRouterProvider(component);
  }

  public static ActiveRideTimer provideRouter(LantaTiaModule instance) {
    // A null timer from the module throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideLantaTiaModel());
  }

  @Override
  public ActiveRideTimer get() {
    return provideRouter(component);
  }
}
