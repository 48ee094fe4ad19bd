package app.autocomplete.presenter;

import app.analytics.AnalyticsSender;
import app.booking.places.RouteSearchRepository;
import app.error.mapper.ErrorMapper;
import app.location.LocationPermissionManager;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.data.autocomplete.BasePlaceListMapper;
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel;
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

/**
 * Builds a new AutocompletePresenter on each get(); the autocomplete component only reaches it
 * through the wrapped contract provider.
 */
public final class AutocompleteViewModelFactory implements g.a.a {
  private final g.a.a<AutocompleteView> viewProvider;

  private final g.a.a<MainScreenRouter> repositoryProvider;

  private final g.a.a<RouteSearchRepository> sessionProvider;

  private final g.a.a<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider;

  private final g.a.a<LocationPermissionManager> appStateProvider;

  private final g.a.a<ErrorMapper> settingsProvider;

  private final g.a.a<AnalyticsSender> configProvider;

  private final g.a.a<DialogController> utilsProvider;

  /**
   * Providers are stored, not read, so dependencies are resolved only when a presenter is built.
   */
  public AutocompleteViewModelFactory(g.a.a<AutocompleteView> viewProvider,
      g.a.a<MainScreenRouter> repositoryProvider,
      g.a.a<RouteSearchRepository> sessionProvider,
      g.a.a<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider,
      g.a.a<LocationPermissionManager> appStateProvider,
      g.a.a<ErrorMapper> settingsProvider, g.a.a<AnalyticsSender> configProvider,
      g.a.a<DialogController> utilsProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.mapperProvider = mapperProvider;
    this.appStateProvider = appStateProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.utilsProvider = utilsProvider;
  }

  public static AutocompleteViewModelFactory create(
      g.a.a<AutocompleteView> viewProvider,
      g.a.a<MainScreenRouter> repositoryProvider,
      g.a.a<RouteSearchRepository> sessionProvider,
      g.a.a<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider,
      g.a.a<LocationPermissionManager> appStateProvider,
      g.a.a<ErrorMapper> settingsProvider,
      g.a.a<AnalyticsSender> configProvider,
      g.a.a<DialogController> utilsProvider) {
    return new AutocompleteViewModelFactory(
        viewProvider,
        repositoryProvider,
        sessionProvider,
        mapperProvider,
        appStateProvider,
        settingsProvider,
        configProvider,
        utilsProvider);
  }

  /**
   * Parameter order must match the AutocompletePresenter constructor; the ErrorMapper is passed as
   * the permission checker.
   */
  public static AutocompletePresenter newInstance(AutocompleteView view,
      MainScreenRouter mainScreenRouter, RouteSearchRepository routeSearchRepository,
      BasePlaceListMapper<List<AutocompleteModel>> placeListMapper,
      LocationPermissionManager locationPermissionManager, ErrorMapper permissionChecker,
      AnalyticsSender analyticsSender, DialogController dialogController) {
    return new AutocompletePresenter(view, mainScreenRouter, routeSearchRepository, placeListMapper, locationPermissionManager, permissionChecker, analyticsSender, dialogController);
  }

  @Override
  public AutocompletePresenter get() {
    // Reads every provider once per call, in the same order as the newInstance parameters.
    return newInstance(viewProvider.get(), repositoryProvider.get(), sessionProvider.get(), mapperProvider.get(), appStateProvider.get(), settingsProvider.get(), configProvider.get(), utilsProvider.get());
  }
}
