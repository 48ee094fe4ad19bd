/*
 * Supplies RxPermissions from RxPermissionsModule.provideRxPermissions. get() and the static
 * provideEventBus do the same work, and a null from the module throws NullPointerException instead
 * of being returned.
 */
package io.dortatia.connect.base.di;

public final class EventBusFactory implements javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> {
  private final RxPermissionsModule module;

  public EventBusFactory(RxPermissionsModule module) {
    this.module = module;
  }

  @Override
  public com.tbruyelle.rxpermissions2.RxPermissions get() {
    return provideEventBus(module);
  }

  public static EventBusFactory create(RxPermissionsModule module) {
    return new EventBusFactory(module);
  }

  public static com.tbruyelle.rxpermissions2.RxPermissions provideEventBus(RxPermissionsModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRxPermissions());
  }
}
