/*
 * Builds an EditEmailPresenterImpl from ten separately supplied dependencies. An instance stores
 * one Provider for each constructor parameter. On get(), it asks each provider in turn and hands
 * the values to newPresenterDependencies, which calls the constructor. The static create mirrors
 * the constructor so the component can build the factory. Nothing is cached here, so every get()
 * calls each provider again and returns a new presenter.
 */
package app.editemail.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.cache.provider.IntervalTimer;
import app.error.mapper.ErrorMapper;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailView;
import io.dortatia.connect.utils.storage.KeyValueStore;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class EditEmailPresenterDependenciesFactory
    implements Provider<EditEmailPresenterImpl> {
  /**
   * Each field lines up with the constructor parameter in the same position.
   */
  private final Provider<EditEmailView> viewProvider;

  private final Provider<UserAccountPersisterHelper> repositoryProvider;

  private final Provider<UserAccountApi> serviceProvider;

  private final Provider<KeyValueStore> preferencesProvider;

  private final Provider<Clock> schedulerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * In DaggerEditEmailComponent this is the only input taken from CacheProvider.create() rather
   * than from the view or the parent component.
   */
  private final Provider<IntervalTimer> helperProvider;

  /**
   * Field names differ from the parameters they feed: analyticsProvider feeds catalog,
   * configProvider feeds analytics, and userProvider feeds user.
   */
  private final Provider<ErrorMapper> analyticsProvider;

  private final Provider<AnalyticsSender> configProvider;

  private final Provider<DialogController> userProvider;

  public EditEmailPresenterDependenciesFactory(
      Provider<EditEmailView> viewProvider,
      Provider<UserAccountPersisterHelper> repositoryProvider,
      Provider<UserAccountApi> serviceProvider,
      Provider<KeyValueStore> preferencesProvider,
      Provider<Clock> schedulerProvider,
      Provider<Resources> resourcesProvider,
      Provider<IntervalTimer> helperProvider,
      Provider<ErrorMapper> analyticsProvider,
      Provider<AnalyticsSender> configProvider,
      Provider<DialogController> userProvider) {
    // The constructor only stores the providers, so no dependency is resolved until get() runs.
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
    this.resourcesProvider = resourcesProvider;
    this.helperProvider = helperProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.userProvider = userProvider;
  }

  @Override
  public EditEmailPresenterImpl get() {
    // Java evaluates the arguments left to right, so the view is resolved first; if any provider
    // throws, for example on a null from the parent component, the later providers are not called
    // and no presenter is built.
    return newPresenterDependencies(
        viewProvider.get(),
        repositoryProvider.get(),
        serviceProvider.get(),
        preferencesProvider.get(),
        schedulerProvider.get(),
        resourcesProvider.get(),
        helperProvider.get(),
        analyticsProvider.get(),
        configProvider.get(),
        userProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same ten providers in the same order.
   */
  public static EditEmailPresenterDependenciesFactory create(
      Provider<EditEmailView> viewProvider,
      Provider<UserAccountPersisterHelper> repositoryProvider,
      Provider<UserAccountApi> serviceProvider,
      Provider<KeyValueStore> preferencesProvider,
      Provider<Clock> schedulerProvider,
      Provider<Resources> resourcesProvider,
      Provider<IntervalTimer> helperProvider,
      Provider<ErrorMapper> analyticsProvider,
      Provider<AnalyticsSender> configProvider,
      Provider<DialogController> userProvider) {
    return new EditEmailPresenterDependenciesFactory(
          viewProvider,
          repositoryProvider,
          serviceProvider,
          preferencesProvider,
          schedulerProvider,
          resourcesProvider,
          helperProvider,
          analyticsProvider,
          configProvider,
          userProvider);
  }

  /**
   * Proxies {@link EditEmailPresenterImpl#EditEmailPresenterImpl(EditEmailView, UserAccountPersisterHelper, UserAccountApi, KeyValueStore, Clock, Resources, IntervalTimer, ErrorMapper, AnalyticsSender, DialogController)}.
   */
  public static EditEmailPresenterImpl newPresenterDependencies(EditEmailView view,
      UserAccountPersisterHelper repository, UserAccountApi userAccountApi,
      KeyValueStore preferences, Clock scheduler, Resources resources, IntervalTimer helper,
      ErrorMapper catalog, AnalyticsSender analytics, DialogController user) {
    // Passes the values straight to the constructor in parameter order, with no null checks of its
    // own.
    return new EditEmailPresenterImpl(view, repository, userAccountApi, preferences, scheduler, resources, helper, catalog, analytics, user);
  }
}
