/*
 * Creates PlannerPresenterImpl instances from six providers. The constructor or create() stores
 * the providers. get() resolves each one once, in parameter order, and passes the values to
 * newInstance, which calls the PlannerPresenterImpl constructor. No result is kept, so every get()
 * makes a new presenter. In PlannerComponent this factory is reached only through a
 * DoubleCheck-wrapped PresenterProvider, so there it runs once per component.
 */
package app.planner.presenter;

import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.CurrentLocationSource;
import app.booking.places.RouteSearchRepository;

import io.dortatia.connect.data.autocomplete.BasePlaceMapper;
import io.dortatia.connect.mainScreen.features.planner.view.PlannerView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class PlannerPresenterFactory implements javax.inject.Provider {
  private final javax.inject.Provider<PlannerView> viewProvider;

  private final javax.inject.Provider<RouteSearchRepository> dataProvider;

  /**
   * Supplies the MainScreenRouter, passed to the constructor as the third argument.
   */
  private final javax.inject.Provider<MainScreenRouter> dataSourceProvider;

  /**
   * Supplies the CurrentLocationSource, passed to the constructor as the fourth argument.
   */
  private final javax.inject.Provider<CurrentLocationSource> dateProvider;

  private final javax.inject.Provider<BasePlaceMapper<String>> placeMapperProvider;

  private final javax.inject.Provider<DialogController> utilsProvider;

  public PlannerPresenterFactory(javax.inject.Provider<PlannerView> viewProvider,
      javax.inject.Provider<RouteSearchRepository> dataProvider,
      javax.inject.Provider<MainScreenRouter> dataSourceProvider,
      javax.inject.Provider<CurrentLocationSource> dateProvider,
      javax.inject.Provider<BasePlaceMapper<String>> placeMapperProvider,
      javax.inject.Provider<DialogController> utilsProvider) {
    this.viewProvider = viewProvider;
    this.dataProvider = dataProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.dateProvider = dateProvider;
    this.placeMapperProvider = placeMapperProvider;
    this.utilsProvider = utilsProvider;
  }

  public static PlannerPresenterFactory create(javax.inject.Provider<PlannerView> viewProvider,
      javax.inject.Provider<RouteSearchRepository> dataProvider,
      javax.inject.Provider<MainScreenRouter> dataSourceProvider,
      javax.inject.Provider<CurrentLocationSource> dateProvider,
      javax.inject.Provider<BasePlaceMapper<String>> placeMapperProvider,
      javax.inject.Provider<DialogController> utilsProvider) {
    return new PlannerPresenterFactory(viewProvider, dataProvider, dataSourceProvider, dateProvider,
                                       placeMapperProvider, utilsProvider);
  }

  /**
   * Usable without providers when all the values are already in hand. Nothing is null-checked
   * here, so values reach the constructor exactly as given.
   */
  public static PlannerPresenterImpl newInstance(PlannerView view,
      RouteSearchRepository data, MainScreenRouter dataSource,
      CurrentLocationSource date, BasePlaceMapper<String> placeMapper,
      DialogController utils) {
    return new PlannerPresenterImpl(view, data, dataSource, date, placeMapper, utils);
  }

  @Override
  public PlannerPresenterImpl get() {
    // Each provider is called exactly once per get(). Any caching in the supplied providers
    // decides whether two presenters share a dependency.
    return newInstance(viewProvider.get(), dataProvider.get(), dataSourceProvider.get(),
                       dateProvider.get(), placeMapperProvider.get(), utilsProvider.get());
  }
}
