/*
 * Wraps AppModule.providePowerManager as a provider: get() forwards to the static
 * providePowerManager, which rejects a null result with NullPointerException, and the component
 * caches the value.
 */
package io.dortatia.connect.base.di;

import android.os.PowerManager;

public final class PowerManagerFactory implements javax.inject.Provider<PowerManager> {
  private final AppModule module;

  public PowerManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PowerManager get() {
    return providePowerManager(module);
  }

  public static PowerManagerFactory create(AppModule module) {
    return new PowerManagerFactory(module);
  }

  public static PowerManager providePowerManager(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePowerManager());
  }
}
