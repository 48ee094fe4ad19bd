/*
 * Supplies the RoutesView kept by RoutesModule, asking the module again on every get() with no
 * caching of its own.
 */
package app.routes.results.di;

import io.dortatia.connect.mainScreen.features.routes.view.RoutesView;

public final class RouteResultsRouterFactory implements javax.inject.Provider<RoutesView> {
  private final RoutesModule component;

  public RouteResultsRouterFactory(RoutesModule component) {
    this.component = component;
  }

  @Override
  public RoutesView get() {
    return provideRouter(component);
  }

  public static RouteResultsRouterFactory create(RoutesModule component) {
    return new RouteResultsRouterFactory(component);
  }

  public static RoutesView provideRouter(RoutesModule component) {
    // Throws NullPointerException if the module's getRoutesView() returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.getRoutesView());
  }
}
