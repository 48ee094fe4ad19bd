/*
 * Turns a DeviceClock into the app-wide Clock: get() asks the clock provider for a DeviceClock and
 * passes it to AppModule.getClock. A null result is rejected with NullPointerException.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.DeviceClock;

public final class CacheProviderFactory implements javax.inject.Provider<Clock> {
  private final AppModule module;

  private final javax.inject.Provider<DeviceClock> clockProvider;

  public CacheProviderFactory(AppModule module, javax.inject.Provider<DeviceClock> clockProvider) {
    this.module = module;
    this.clockProvider = clockProvider;
  }

  @Override
  public Clock get() {
    // The DeviceClock is fetched on every call; in the component this factory sits behind
    // DoubleCheck, so it runs once.
    return provideUserCache(module, clockProvider.get());
  }

  public static CacheProviderFactory create(AppModule module,
      javax.inject.Provider<DeviceClock> clockProvider) {
    return new CacheProviderFactory(module, clockProvider);
  }

  public static Clock provideUserCache(AppModule instance,
      DeviceClock clock) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getClock(clock));
  }
}
