package io.dortatia.connect.base.di;

/**
 * Provides the d.j.a.b binding by calling the module's provideRxPermissions on every get.
 */
public final class EventBusFactory implements javax.inject.Provider<d.j.a.b> {
  private final RxPermissionsModule module;

  public EventBusFactory(RxPermissionsModule module) {
    this.module = module;
  }

  @Override
  public d.j.a.b get() {
    return provideEventBus(module);
  }

  public static EventBusFactory create(RxPermissionsModule module) {
    return new EventBusFactory(module);
  }

  public static d.j.a.b provideEventBus(RxPermissionsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRxPermissions());
  }
}
