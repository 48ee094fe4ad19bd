/*
 * Builds AutocompletePresenter objects from eight Providers. get() asks each Provider for one
 * value and passes them, in constructor order, to newInstance. Nothing is cached here, so every
 * get() yields a new presenter. Any sharing of the view, mapper or parent-supplied objects comes
 * from the Providers themselves, such as the DoubleCheck-wrapped view and mapper set up by the
 * autocomplete component. Code that already holds the dependencies can call newInstance directly.
 */
package app.autocomplete.presenter;

import app.analytics.events.AnalyticsSender;
import app.booking.places.RouteSearchRepository;
import app.error.mapper.ErrorMapper;
import app.location.LocationPermissionManager;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.data.autocomplete.BasePlaceListMapper;
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel;
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

public final class AutocompleteViewModelFactory implements javax.inject.Provider {
  /**
   * Only Provider references are stored and values are fetched when get() runs. If a Provider's
   * source changes between calls, different presenters receive different values.
   */
  private final javax.inject.Provider<AutocompleteView> viewProvider;

  private final javax.inject.Provider<MainScreenRouter> repositoryProvider;

  private final javax.inject.Provider<RouteSearchRepository> sessionProvider;

  private final javax.inject.Provider<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider;

  private final javax.inject.Provider<LocationPermissionManager> appStateProvider;

  private final javax.inject.Provider<ErrorMapper> settingsProvider;

  private final javax.inject.Provider<AnalyticsSender> configProvider;

  private final javax.inject.Provider<DialogController> utilsProvider;

  public AutocompleteViewModelFactory(javax.inject.Provider<AutocompleteView> viewProvider,
      javax.inject.Provider<MainScreenRouter> repositoryProvider,
      javax.inject.Provider<RouteSearchRepository> sessionProvider,
      javax.inject.Provider<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider,
      javax.inject.Provider<LocationPermissionManager> appStateProvider,
      javax.inject.Provider<ErrorMapper> settingsProvider, javax.inject.Provider<AnalyticsSender> configProvider,
      javax.inject.Provider<DialogController> utilsProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
    this.mapperProvider = mapperProvider;
    this.appStateProvider = appStateProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Same as the constructor, with no null checks, so a null Provider fails only on the first
   * get().
   */
  public static AutocompleteViewModelFactory create(
      javax.inject.Provider<AutocompleteView> viewProvider,
      javax.inject.Provider<MainScreenRouter> repositoryProvider,
      javax.inject.Provider<RouteSearchRepository> sessionProvider,
      javax.inject.Provider<BasePlaceListMapper<List<AutocompleteModel>>> mapperProvider,
      javax.inject.Provider<LocationPermissionManager> appStateProvider,
      javax.inject.Provider<ErrorMapper> settingsProvider,
      javax.inject.Provider<AnalyticsSender> configProvider,
      javax.inject.Provider<DialogController> utilsProvider) {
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

  public static AutocompletePresenter newInstance(AutocompleteView view,
      MainScreenRouter mainScreenRouter, RouteSearchRepository routeSearchRepository,
      BasePlaceListMapper<List<AutocompleteModel>> placeListMapper,
      LocationPermissionManager locationPermissionManager, ErrorMapper permissionChecker,
      AnalyticsSender analyticsSender, DialogController dialogController) {
    // Argument order must follow the AutocompletePresenter constructor. The ErrorMapper arrives as
    // permissionChecker and goes in sixth position.
    return new AutocompletePresenter(view, mainScreenRouter, routeSearchRepository, placeListMapper, locationPermissionManager, permissionChecker, analyticsSender, dialogController);
  }

  @Override
  public AutocompletePresenter get() {
    // Providers run left to right, so the view is obtained first. An exception from any Provider
    // stops construction and leaves no presenter.
    return newInstance(viewProvider.get(), repositoryProvider.get(), sessionProvider.get(), mapperProvider.get(), appStateProvider.get(), settingsProvider.get(), configProvider.get(), utilsProvider.get());
  }
}
