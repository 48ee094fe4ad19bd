/*
 * Builds RaltaLorPresenter instances from six providers: view, ConnectSession, UserAccountApi,
 * Resources, ErrorMapper and DialogController. get() resolves them in that order and forwards the
 * results to newInstance, which calls the presenter constructor with the same argument order.
 * Callers that already hold the values can call newInstance directly. Resources sits between
 * UserAccountApi and ErrorMapper, one slot more than in the DraleTro factory, so arguments must
 * not be copied across positionally.
 */
package app.raltalor.di2;

import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;

import javax.inject.Provider;

import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Provider of RaltaLorPresenter; every get() builds a new presenter, so nothing is cached here
 * and each caller receives its own instance.
 */
public final class RaltaLorPresenterFactory implements Provider<RaltaLorPresenter> {
  private final Provider<RaltaLorView> viewProvider;

  private final Provider<ConnectSession> repositoryProvider;

  private final Provider<UserAccountApi> configProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ErrorMapper> prefsProvider;

  private final Provider<DialogController> networkProvider;

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public RaltaLorPresenterFactory(
      Provider<RaltaLorView> viewProvider,
      Provider<ConnectSession> repositoryProvider,
      Provider<UserAccountApi> configProvider,
      Provider<Resources> resourcesProvider,
      Provider<ErrorMapper> prefsProvider,
      Provider<DialogController> networkProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.resourcesProvider = resourcesProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * Same parameter order as the constructor and no extra checks, so a null provider only fails
   * later, inside get().
   */
  public static RaltaLorPresenterFactory create(
      Provider<RaltaLorView> viewProvider,
      Provider<ConnectSession> repositoryProvider,
      Provider<UserAccountApi> configProvider,
      Provider<Resources> resourcesProvider,
      Provider<ErrorMapper> prefsProvider,
      Provider<DialogController> networkProvider) {
    return
        new RaltaLorPresenterFactory(
            viewProvider,
            repositoryProvider,
            configProvider,
            resourcesProvider,
            prefsProvider,
            networkProvider);
  }

  public static RaltaLorPresenter newInstance(
      RaltaLorView view,
      ConnectSession repository,
      UserAccountApi config,
      Resources resources,
      ErrorMapper prefs,
      DialogController network) {
    // The presenter receives exactly what the providers returned, including any null, since
    // nothing is checked here.
    return
        new RaltaLorPresenter(view, repository, config, resources, prefs, network);
  }

  @Override
  public RaltaLorPresenter get() {
    // Providers run left to right; if one throws, for example resourcesProvider, the ones after it
    // (prefsProvider, networkProvider) are never called and no presenter is built.
    return
        newInstance(
            viewProvider.get(),
            repositoryProvider.get(),
            configProvider.get(),
            resourcesProvider.get(),
            prefsProvider.get(),
            networkProvider.get());
  }
}
