package app.factory.optionsview;

import app.base.core.analytics.AnalyticsSender;
import app.connect.session.ConnectSession;
import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.RouteSearchRepository;

import io.dortatia.connect.data.routes.BaseOptionMapper;
import io.dortatia.connect.mainScreen.features.options.model.OptionModel;
import io.dortatia.connect.mainScreen.features.options.view.OptionsView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import java.util.List;

/**
 * Provider for OptionsPresenterImpl that resolves every dependency each time get() runs, so each
 * call builds a new presenter.
 */
public final class OptionsViewProvider implements g.a.a {

  /**
   * Field names do not match their types; the constructor argument order, not the name, decides
   * which value lands where.
   */
  private final g.a.a<AnalyticsSender> cache;

  private final g.a.a<OptionsView> optionsView;

  private final g.a.a<BaseOptionMapper<List<OptionModel>>> optionMapper;

  private final g.a.a<RouteSearchRepository> dataSource;

  private final g.a.a<MainScreenRouter> tracker;

  private final g.a.a<ConnectSession> store;

  private final g.a.a<DialogController> utils;

  /**
   * Argument order must match newInstance and the OptionsPresenterImpl constructor, because
   * several parameters would be swapped silently if reordered with the same types.
   */
  public OptionsViewProvider(g.a.a<AnalyticsSender> cache, g.a.a<OptionsView> optionsView,
      g.a.a<BaseOptionMapper<List<OptionModel>>> optionMapper,
      g.a.a<RouteSearchRepository> dataSource, g.a.a<MainScreenRouter> tracker,
      g.a.a<ConnectSession> store, g.a.a<DialogController> utils) {
    this.cache = cache;
    this.optionsView = optionsView;
    this.optionMapper = optionMapper;
    this.dataSource = dataSource;
    this.tracker = tracker;
    this.store = store;
    this.utils = utils;
  }

  public static OptionsViewProvider create(g.a.a<AnalyticsSender> cache,
      g.a.a<OptionsView> optionsView,
      g.a.a<BaseOptionMapper<List<OptionModel>>> optionMapper,
      g.a.a<RouteSearchRepository> dataSource, g.a.a<MainScreenRouter> tracker,
      g.a.a<ConnectSession> store, g.a.a<DialogController> utils) {
    return new OptionsViewProvider(cache, optionsView, optionMapper, dataSource, tracker, store,
                                   utils);
  }

  /**
   * Builds the presenter directly from already-resolved values, for callers that do not go through
   * providers.
   */
  public static OptionsPresenterImpl newInstance(AnalyticsSender cache, OptionsView optionsView,
      BaseOptionMapper<List<OptionModel>> optionMapper, RouteSearchRepository dataSource,
      MainScreenRouter tracker, ConnectSession store, DialogController utils) {
    return new OptionsPresenterImpl(cache, optionsView, optionMapper, dataSource, tracker, store,
                                    utils);
  }

  /**
   * Each dependency provider is asked in declaration order; any scoping or caching depends on the
   * providers passed in.
   */
  @Override
  public OptionsPresenterImpl get() {
    return newInstance(cache.get(), optionsView.get(), optionMapper.get(), dataSource.get(),
                       tracker.get(), store.get(), utils.get());
  }
}
