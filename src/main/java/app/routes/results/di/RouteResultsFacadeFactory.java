/*
 * Supplies a RouteListView by taking a RoutesPresenter from its provider on each get() and passing
 * it to RoutesModule.bindPresenter().
 */
package app.routes.results.di;

import app.di.presenter.RouteListView;
import app.di.presenter.RoutesPresenter;

public final class RouteResultsFacadeFactory implements javax.inject.Provider<RouteListView> {
  private final RoutesModule component;

  private final javax.inject.Provider<RoutesPresenter> filterProvider;

  public RouteResultsFacadeFactory(
      RoutesModule component, javax.inject.Provider<RoutesPresenter> filterProvider) {
    this.component = component;
    this.filterProvider = filterProvider;
  }

  @Override
  public RouteListView get() {
    return provideFacade(component, filterProvider.get());
  }

  public static RouteResultsFacadeFactory create(
      RoutesModule component, javax.inject.Provider<RoutesPresenter> filterProvider) {
    return new RouteResultsFacadeFactory(component, filterProvider);
  }

  /**
   * Throws NullPointerException if bindPresenter returns null, so callers never receive a null
   * view.
   */
  public static RouteListView provideFacade(
      RoutesModule component, RoutesPresenter interactor) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.bindPresenter(interactor));
  }
}
