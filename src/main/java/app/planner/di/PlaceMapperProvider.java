/*
 * Adapts PlannerModule.providePlaceMapper() to a Provider. Every get() calls the module method
 * again, so this class adds no caching of its own.
 */
package app.planner.di;

import io.dortatia.connect.data.autocomplete.BasePlaceMapper;

public final class PlaceMapperProvider implements javax.inject.Provider {
  private final PlannerModule plannerModule;

  public PlaceMapperProvider(PlannerModule plannerModule) {
    this.plannerModule = plannerModule;
  }

  public static PlaceMapperProvider create(PlannerModule plannerModule) {
    return new PlaceMapperProvider(plannerModule);
  }

  public static BasePlaceMapper<String> providePlaceMapper(PlannerModule plannerModule) {
    // checkNotNullFromProvides throws instead of returning null, so get() never hands out a null
    // mapper.
    return dagger.internal.Preconditions.checkNotNullFromProvides(plannerModule.providePlaceMapper());
  }

  @Override
  public BasePlaceMapper<String> get() {
    return providePlaceMapper(plannerModule);
  }
}
