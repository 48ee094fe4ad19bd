package app.planner.presenter;

import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.CurrentLocationSource;
import app.booking.places.RouteSearchRepository;

import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import io.dortatia.connect.mainScreen.features.planner.view.PlannerView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a new PlannerPresenterImpl on every get() from the six providers.
 */
public final class PlannerPresenterFactory implements g.a.a {
  private final g.a.a<PlannerView> viewProvider;

  private final g.a.a<RouteSearchRepository> dataProvider;

  /**
   * The field names do not match their types: dataSourceProvider supplies the router and
   * dateProvider supplies the location source.
   */
  private final g.a.a<MainScreenRouter> dataSourceProvider;

  private final g.a.a<CurrentLocationSource> dateProvider;

  private final g.a.a<BasePlaceMapper<String>> placeMapperProvider;

  private final g.a.a<DialogController> utilsProvider;

  /**
   * Parameter order mirrors PlannerPresenterImpl's constructor; same-typed swaps would not be
   * caught by the compiler.
   */
  public PlannerPresenterFactory(g.a.a<PlannerView> viewProvider,
      g.a.a<RouteSearchRepository> dataProvider,
      g.a.a<MainScreenRouter> dataSourceProvider,
      g.a.a<CurrentLocationSource> dateProvider,
      g.a.a<BasePlaceMapper<String>> placeMapperProvider,
      g.a.a<DialogController> utilsProvider) {
    this.viewProvider = viewProvider;
    this.dataProvider = dataProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.dateProvider = dateProvider;
    this.placeMapperProvider = placeMapperProvider;
    this.utilsProvider = utilsProvider;
  }

  public static PlannerPresenterFactory create(g.a.a<PlannerView> viewProvider,
      g.a.a<RouteSearchRepository> dataProvider,
      g.a.a<MainScreenRouter> dataSourceProvider,
      g.a.a<CurrentLocationSource> dateProvider,
      g.a.a<BasePlaceMapper<String>> placeMapperProvider,
      g.a.a<DialogController> utilsProvider) {
    return new PlannerPresenterFactory(viewProvider, dataProvider, dataSourceProvider, dateProvider,
                                       placeMapperProvider, utilsProvider);
  }

  public static PlannerPresenterImpl newInstance(PlannerView view,
      RouteSearchRepository data, MainScreenRouter dataSource,
      CurrentLocationSource date, BasePlaceMapper<String> placeMapper,
      DialogController utils) {
    return new PlannerPresenterImpl(view, data, dataSource, date, placeMapper, utils);
  }

  /**
   * Providers are resolved in constructor order each call; caching, if any, belongs to the
   * providers handed in.
   */
  @Override
  public PlannerPresenterImpl get() {
    return newInstance(viewProvider.get(), dataProvider.get(), dataSourceProvider.get(),
                       dateProvider.get(), placeMapperProvider.get(), utilsProvider.get());
  }
}
