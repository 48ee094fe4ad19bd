/*
 * Constructs UserFeedbackPresenter instances from ten providers: the UserFeedbackView, a
 * UserFeedbackRepository, a mapper typed to lists of UserFeedbackViewModel, the MainScreenRouter,
 * AppConfig, Android Resources, an IntentHelper, an AnalyticsSender, a Clock and a
 * DialogController. get resolves every provider on each call and hands the results to newInstance,
 * which passes them in the same order to the presenter constructor. create is the static
 * counterpart of the constructor.
 */
package f.a.a.j.c.s.feedback;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.config.AppConfig;
import app.mainscreen.presenter.MainScreenRouter;
import app.booking.places.UserFeedbackRepository;

import javax.inject.Provider;

import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper;
import io.dortatia.connect.mainScreen.features.userFeedback.model.UserFeedbackViewModel;
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.time.Clock;

import java.util.List;

public final class FeedbackPresenterFactory implements Provider<UserFeedbackPresenter> {
  private final Provider<UserFeedbackView> viewProvider;

  private final Provider<UserFeedbackRepository> reporterProvider;

  /**
   * Supplies a BaseUserFeedbackMapper whose type parameter is List<UserFeedbackViewModel>, and
   * this generic type must match exactly in the field, both constructors and newInstance.
   */
  private final Provider<BaseUserFeedbackMapper<List<UserFeedbackViewModel>>> mapperProvider;

  private final Provider<MainScreenRouter> routerProvider;

  /**
   * Supplies the AppConfig, passed fifth to the presenter as features.
   */
  private final Provider<AppConfig> featuresProvider;

  /**
   * Supplies Android Resources, passed sixth as strings.
   */
  private final Provider<Resources> stringsProvider;

  private final Provider<IntentHelper> helperProvider;

  private final Provider<AnalyticsSender> analyticsSenderProvider;

  /**
   * Supplies a Clock from the utils time package, not the ConnectSession that the other factories
   * here inject under a clock-named field.
   */
  private final Provider<Clock> clockProvider;

  private final Provider<DialogController> dialogControllerProvider;

  public FeedbackPresenterFactory(Provider<UserFeedbackView> viewProvider,
      Provider<UserFeedbackRepository> reporterProvider,
      Provider<BaseUserFeedbackMapper<List<UserFeedbackViewModel>>> mapperProvider,
      Provider<MainScreenRouter> routerProvider, Provider<AppConfig> featuresProvider,
      Provider<Resources> stringsProvider, Provider<IntentHelper> helperProvider,
      Provider<AnalyticsSender> analyticsSenderProvider, Provider<Clock> clockProvider,
      Provider<DialogController> dialogControllerProvider) {
    this.viewProvider = viewProvider;
    this.reporterProvider = reporterProvider;
    this.mapperProvider = mapperProvider;
    this.routerProvider = routerProvider;
    this.featuresProvider = featuresProvider;
    this.stringsProvider = stringsProvider;
    this.helperProvider = helperProvider;
    this.analyticsSenderProvider = analyticsSenderProvider;
    this.clockProvider = clockProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  @Override
  public UserFeedbackPresenter get() {
    // The ten provider calls run left to right on every invocation. Nothing is cached, so each
    // call returns a new presenter, and an exception from any provider leaves none built.
    return newInstance(viewProvider.get(), reporterProvider.get(), mapperProvider.get(), routerProvider.get(), featuresProvider.get(), stringsProvider.get(), helperProvider.get(), analyticsSenderProvider.get(), clockProvider.get(), dialogControllerProvider.get());
  }

  public static FeedbackPresenterFactory create(Provider<UserFeedbackView> viewProvider,
      Provider<UserFeedbackRepository> reporterProvider,
      Provider<BaseUserFeedbackMapper<List<UserFeedbackViewModel>>> mapperProvider,
      Provider<MainScreenRouter> routerProvider, Provider<AppConfig> featuresProvider,
      Provider<Resources> stringsProvider, Provider<IntentHelper> helperProvider,
      Provider<AnalyticsSender> analyticsSenderProvider, Provider<Clock> clockProvider,
      Provider<DialogController> dialogControllerProvider) {
    return new FeedbackPresenterFactory(viewProvider, reporterProvider, mapperProvider, routerProvider, featuresProvider, stringsProvider, helperProvider, analyticsSenderProvider, clockProvider, dialogControllerProvider);
  }

  /**
   * Direct construction path for callers that already hold all ten dependencies; get also goes
   * through here.
   */
  public static UserFeedbackPresenter newInstance(UserFeedbackView view,
      UserFeedbackRepository reporter, BaseUserFeedbackMapper<List<UserFeedbackViewModel>> mapper,
      MainScreenRouter router, AppConfig features, Resources strings, IntentHelper helper,
      AnalyticsSender analyticsSender, Clock clock, DialogController dialogController) {
    return new UserFeedbackPresenter(view, reporter, mapper, router, features, strings, helper, analyticsSender, clock, dialogController);
  }
}
