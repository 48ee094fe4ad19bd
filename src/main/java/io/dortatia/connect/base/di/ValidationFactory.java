/*
 * Produces the ErrorMapper by collecting Gson, Resources and the FirebaseAnalyticsWrapper from
 * three providers and handing them to AppModule.provideAnalyticsHelper. The providers are read
 * only when get() runs, so constructing this factory creates no dependency. The component passes
 * cached providers for all three and caches the ErrorMapper itself.
 */
package io.dortatia.connect.base.di;

import android.content.res.Resources;

import com.google.gson.Gson;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.error.mapper.ErrorMapper;

public final class ValidationFactory implements javax.inject.Provider<ErrorMapper> {
  private final AppModule module;

  private final javax.inject.Provider<Gson> gsonProvider;

  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<FirebaseAnalyticsWrapper> analyticsWrapperProvider;

  public ValidationFactory(AppModule module, javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<FirebaseAnalyticsWrapper> analyticsWrapperProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.resourcesProvider = resourcesProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
  }

  @Override
  public ErrorMapper get() {
    // Arguments are evaluated left to right, so Gson is obtained first, then Resources, then the
    // analytics wrapper; if the module then returns null, the call throws NullPointerException.
    return provideValidator(module, gsonProvider.get(), resourcesProvider.get(), analyticsWrapperProvider.get());
  }

  public static ValidationFactory create(AppModule module,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<FirebaseAnalyticsWrapper> analyticsWrapperProvider) {
    return new ValidationFactory(module, gsonProvider, resourcesProvider, analyticsWrapperProvider);
  }

  public static ErrorMapper provideValidator(AppModule instance,
      Gson gson, Resources resources,
      FirebaseAnalyticsWrapper analyticsFacade) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsHelper(gson, resources, analyticsFacade));
  }
}
