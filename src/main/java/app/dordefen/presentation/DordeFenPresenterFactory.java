/*
 * Turns seven dependency providers into DordeFenPresenter instances. It works either through get()
 * on the stored providers or through newInstance() with values already at hand. create() and the
 * constructor only store the providers; none is called until get(). The class caches nothing, so
 * whether an input is shared depends on the provider passed in, such as the DoubleCheck view
 * provider in DordeFenComponent.
 */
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
public final class DordeFenPresenterFactory implements javax.inject.Provider<DordeFenPresenter> {
  /**
   * The seven providers are kept in the same order as the DordeFenPresenter constructor
   * parameters, view first and dialog controller last.
   */
  private final javax.inject.Provider<DordeFenView> suspensionViewProvider;

  private final javax.inject.Provider<UserAccountApi> preferencesProvider;

  private final javax.inject.Provider<MainScreenRouter> repositoryProvider;

  private final javax.inject.Provider<AppConfig> configProvider;

  private final javax.inject.Provider<IntentHelper> utilsProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<DialogController> schedulerProvider;

  public DordeFenPresenterFactory(
      javax.inject.Provider<DordeFenView> suspensionViewProvider,
      javax.inject.Provider<UserAccountApi> preferencesProvider, javax.inject.Provider<MainScreenRouter> repositoryProvider,
      javax.inject.Provider<AppConfig> configProvider, javax.inject.Provider<IntentHelper> utilsProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<DialogController> schedulerProvider) {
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
    // Calls the providers in parameter order. If any get() throws, the providers after it are not
    // called and no presenter is built. Two calls give two presenters, which share only what their
    // providers cache.
    return newInstance(suspensionViewProvider.get(), preferencesProvider.get(), repositoryProvider.get(), configProvider.get(), utilsProvider.get(), applicationProvider.get(), schedulerProvider.get());
  }

  public static DordeFenPresenterFactory create(
      javax.inject.Provider<DordeFenView> suspensionViewProvider,
      javax.inject.Provider<UserAccountApi> preferencesProvider, javax.inject.Provider<MainScreenRouter> repositoryProvider,
      javax.inject.Provider<AppConfig> configProvider, javax.inject.Provider<IntentHelper> utilsProvider,
      javax.inject.Provider<Application> applicationProvider,
      javax.inject.Provider<DialogController> schedulerProvider) {
    // Only stores the arguments, so a null provider is not noticed here; it fails with
    // NullPointerException when get() reaches it.
    return new DordeFenPresenterFactory(suspensionViewProvider, preferencesProvider, repositoryProvider, configProvider, utilsProvider, applicationProvider, schedulerProvider);
  }

  public static DordeFenPresenter newInstance(DordeFenView view,
      UserAccountApi preferences, MainScreenRouter repository, AppConfig config,
      IntentHelper utils, Application application, DialogController scheduler) {
    // Values go straight to the constructor in the same order, with no null checks at this level.
    return new DordeFenPresenter(view, preferences, repository, config, utils, application, scheduler);
  }
}
