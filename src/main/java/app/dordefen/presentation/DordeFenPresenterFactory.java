package app.dordefen.presentation;

import android.app.Application;

import app.config.AppConfig;
import app.auth.repository.UserAccountApi;
import app.mainscreen.presenter.MainScreenRouter;

import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a new DordeFenPresenter each time get() runs, pulling every dependency from its
 * provider at that moment.
 */
public final class DordeFenPresenterFactory implements g.a.a<DordeFenPresenter> {
  private final g.a.a<DordeFenView> suspensionViewProvider;

  private final g.a.a<UserAccountApi> preferencesProvider;

  private final g.a.a<MainScreenRouter> repositoryProvider;

  private final g.a.a<AppConfig> configProvider;

  private final g.a.a<IntentHelper> utilsProvider;

  private final g.a.a<Application> applicationProvider;

  private final g.a.a<DialogController> schedulerProvider;

  /**
   * The parameter order is the order newInstance and the presenter constructor expect. Callers
   * must pass providers in this exact sequence.
   */
  public DordeFenPresenterFactory(
      g.a.a<DordeFenView> suspensionViewProvider,
      g.a.a<UserAccountApi> preferencesProvider, g.a.a<MainScreenRouter> repositoryProvider,
      g.a.a<AppConfig> configProvider, g.a.a<IntentHelper> utilsProvider,
      g.a.a<Application> applicationProvider,
      g.a.a<DialogController> schedulerProvider) {
    this.suspensionViewProvider = suspensionViewProvider;
    this.preferencesProvider = preferencesProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.utilsProvider = utilsProvider;
    this.applicationProvider = applicationProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DordeFenPresenter get() {
    // All seven providers are read on every call, so each call can see current values. If any
    // provider fails, no presenter is created.
    return newInstance(suspensionViewProvider.get(), preferencesProvider.get(), repositoryProvider.get(), configProvider.get(), utilsProvider.get(), applicationProvider.get(), schedulerProvider.get());
  }

  public static DordeFenPresenterFactory create(
      g.a.a<DordeFenView> suspensionViewProvider,
      g.a.a<UserAccountApi> preferencesProvider, g.a.a<MainScreenRouter> repositoryProvider,
      g.a.a<AppConfig> configProvider, g.a.a<IntentHelper> utilsProvider,
      g.a.a<Application> applicationProvider,
      g.a.a<DialogController> schedulerProvider) {
    return new DordeFenPresenterFactory(suspensionViewProvider, preferencesProvider, repositoryProvider, configProvider, utilsProvider, applicationProvider, schedulerProvider);
  }

  /**
   * Static so a presenter can be built from plain values without providers. It always creates a
   * new object.
   */
  public static DordeFenPresenter newInstance(DordeFenView view,
      UserAccountApi preferences, MainScreenRouter repository, AppConfig config,
      IntentHelper utils, Application application, DialogController scheduler) {
    return new DordeFenPresenter(view, preferences, repository, config, utils, application, scheduler);
  }
}
