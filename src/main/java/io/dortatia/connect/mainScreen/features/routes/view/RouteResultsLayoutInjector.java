package io.dortatia.connect.mainScreen.features.routes.view;

import app.di.presenter.RouteListView;

/**
 * Members-injector of {@link RouteResultsLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class RouteResultsLayoutInjector {
  /**
   * Plain field assignment, so routesPresenter must not be private in RouteResultsLayout.
   */
  public static void injectPresenter(RouteResultsLayout instance, RouteListView routesPresenter) {
    instance.routesPresenter = routesPresenter;
  }

  private RouteResultsLayoutInjector() {}
}
