/*
 * Builds an OptionsPresenterImpl from seven dependencies. The constructor and create() only store
 * providers, so nothing is resolved until get() runs. get() then pulls one value from each
 * provider and hands them, in constructor order, to newInstance, which calls the presenter
 * constructor directly. No presenter is cached here, so every get() yields a new one. Whether the
 * dependencies are shared between presenters depends on how the supplied providers cache.
 */
package app.factory.optionsview;

import app.analytics.events.AnalyticsSender;
import app.connect.session.ConnectSession;
import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.RouteSearchRepository;

import io.dortatia.connect.data.routes.BaseOptionMapper;
import io.dortatia.connect.mainScreen.features.options.model.OptionModel;
import io.dortatia.connect.mainScreen.features.options.view.OptionsView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

public final class OptionsViewProvider implements javax.inject.Provider {

  private final javax.inject.Provider<AnalyticsSender> cache;

  private final javax.inject.Provider<OptionsView> optionsView;

  private final javax.inject.Provider<BaseOptionMapper<List<OptionModel>>> optionMapper;

  private final javax.inject.Provider<RouteSearchRepository> dataSource;

  private final javax.inject.Provider<MainScreenRouter> tracker;

  private final javax.inject.Provider<ConnectSession> store;

  private final javax.inject.Provider<DialogController> utils;

  public OptionsViewProvider(javax.inject.Provider<AnalyticsSender> cache, javax.inject.Provider<OptionsView> optionsView,
      javax.inject.Provider<BaseOptionMapper<List<OptionModel>>> optionMapper,
      javax.inject.Provider<RouteSearchRepository> dataSource, javax.inject.Provider<MainScreenRouter> tracker,
      javax.inject.Provider<ConnectSession> store, javax.inject.Provider<DialogController> utils) {
    // Providers are kept rather than their values, so a dependency that is expensive or not yet
    // ready is only built when a presenter is requested.
    this.cache = cache;
    this.optionsView = optionsView;
    this.optionMapper = optionMapper;
    this.dataSource = dataSource;
    this.tracker = tracker;
    this.store = store;
    this.utils = utils;
  }

  public static OptionsViewProvider create(javax.inject.Provider<AnalyticsSender> cache,
      javax.inject.Provider<OptionsView> optionsView,
      javax.inject.Provider<BaseOptionMapper<List<OptionModel>>> optionMapper,
      javax.inject.Provider<RouteSearchRepository> dataSource, javax.inject.Provider<MainScreenRouter> tracker,
      javax.inject.Provider<ConnectSession> store, javax.inject.Provider<DialogController> utils) {
    return new OptionsViewProvider(cache, optionsView, optionMapper, dataSource, tracker, store,
                                   utils);
  }

  /**
   * Static path for callers that already hold resolved instances. No null checks happen here, so
   * any null reaches the presenter constructor unchanged.
   */
  public static OptionsPresenterImpl newInstance(AnalyticsSender cache, OptionsView optionsView,
      BaseOptionMapper<List<OptionModel>> optionMapper, RouteSearchRepository dataSource,
      MainScreenRouter tracker, ConnectSession store, DialogController utils) {
    return new OptionsPresenterImpl(cache, optionsView, optionMapper, dataSource, tracker, store,
                                    utils);
  }

  @Override
  public OptionsPresenterImpl get() {
    // Each provider's get() is called exactly once per call, left to right, in the same order as
    // the constructor parameters.
    return newInstance(cache.get(), optionsView.get(), optionMapper.get(), dataSource.get(),
                       tracker.get(), store.get(), utils.get());
  }
}
