/*
 * Supplies Android Resources from AppModule.getResources. The component caches it and feeds it to
 * the remote-config resources, app state, map markers, time formatter, error mapper and push
 * registrar.
 */
package io.dortatia.connect.base.di;

import android.content.res.Resources;

public final class ResourcesFactory implements javax.inject.Provider<Resources> {
  private final AppModule module;

  public ResourcesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static ResourcesFactory create(AppModule module) {
    return new ResourcesFactory(module);
  }

  public static Resources provideResources(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getResources());
  }
}
