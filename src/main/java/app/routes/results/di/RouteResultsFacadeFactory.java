package app.routes.results.di;

import app.di.presenter.RouteListView;
import app.di.presenter.RoutesPresenter;

/**
 * Provider of the RouteListView. It resolves a RoutesPresenter and hands it to
 * RoutesModule.bindPresenter.
 */
public final class RouteResultsFacadeFactory implements g.a.a<RouteListView> {
  private final RoutesModule component;

  private final g.a.a<RoutesPresenter> filterProvider;

  public RouteResultsFacadeFactory(
      RoutesModule component, g.a.a<RoutesPresenter> filterProvider) {
    this.component = component;
    this.filterProvider = filterProvider;
  }

  /**
   * Each call resolves filterProvider again; whether that yields a new presenter depends on the
   * provider passed in.
   */
  @Override
  public RouteListView get() {
    return provideFacade(component, filterProvider.get());
  }

  public static RouteResultsFacadeFactory create(
      RoutesModule component, g.a.a<RoutesPresenter> filterProvider) {
    return new RouteResultsFacadeFactory(component, filterProvider);
  }

  /**
   * Static form of get(). The bound result passes through e.a.b.d.
   */
  public static RouteListView provideFacade(
      RoutesModule component, RoutesPresenter interactor) {
    return e.a.b.d(component.bindPresenter(interactor));
  }
}
