/*
 * Provides the MainScreenLifecycleWrapper returned by AppModule.getMainScreenLifecycleWrapper. The
 * static method does the work so it can be called without an instance, and the null check turns a
 * null module result into a NullPointerException.
 */
package io.dortatia.connect.base.di;

import io.dortatia.connect.utils.MainScreenLifecycleWrapper;

public final class MainScreenLifecycleFactory implements javax.inject.Provider<MainScreenLifecycleWrapper> {
  private final AppModule module;

  public MainScreenLifecycleFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MainScreenLifecycleWrapper get() {
    return provideMainScreenLifecycle(module);
  }

  public static MainScreenLifecycleFactory create(AppModule module) {
    return new MainScreenLifecycleFactory(module);
  }

  public static MainScreenLifecycleWrapper provideMainScreenLifecycle(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getMainScreenLifecycleWrapper());
  }
}
