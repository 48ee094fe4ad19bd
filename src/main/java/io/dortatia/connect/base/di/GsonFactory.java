/*
 * Exposes AppModule.getGson as a provider. The component caches the result and shares that one
 * Gson with the JSON converter, the persisters, the web socket updater and the error mapper.
 */
package io.dortatia.connect.base.di;

import com.google.gson.Gson;

public final class GsonFactory implements javax.inject.Provider<Gson> {
  private final AppModule module;

  public GsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(AppModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getGson());
  }
}
