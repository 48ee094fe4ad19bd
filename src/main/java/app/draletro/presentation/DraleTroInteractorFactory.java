/*
 * Builds DraleTroPresenter instances from five providers: view, ConnectSession, UserAccountApi,
 * ErrorMapper and DialogController. get() resolves them in that fixed order and passes the results
 * to newInstance, which calls the constructor directly; callers already holding the five values
 * can use newInstance themselves. Any caching lives in the providers passed in, as in
 * DraleTroComponents, where the view and the DialogController are cached but the
 * AppComponent-backed values are read afresh.
 */
package app.draletro.presentation;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;

import javax.inject.Provider;

import io.dortatia.connect.userAccount.draleTro.view.DraleTroView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Provider of DraleTroPresenter; each get() resolves all five providers and builds a new
 * instance, so repeated calls never share one.
 */
public final class DraleTroInteractorFactory implements Provider<DraleTroPresenter> {
  private final Provider<DraleTroView> viewProvider;

  private final Provider<ConnectSession> repositoryProvider;

  private final Provider<UserAccountApi> configProvider;

  private final Provider<ErrorMapper> prefsProvider;

  private final Provider<DialogController> networkProvider;

  public DraleTroInteractorFactory(
      Provider<DraleTroView> viewProvider,
      Provider<ConnectSession> repositoryProvider,
      Provider<UserAccountApi> configProvider,
      Provider<ErrorMapper> prefsProvider,
      Provider<DialogController> networkProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  /**
   * Adds no checks over the constructor, so a null provider only fails when get() calls it.
   */
  public static DraleTroInteractorFactory create(
      Provider<DraleTroView> viewProvider,
      Provider<ConnectSession> repositoryProvider,
      Provider<UserAccountApi> configProvider,
      Provider<ErrorMapper> prefsProvider,
      Provider<DialogController> networkProvider) {
    return
        new DraleTroInteractorFactory(
            viewProvider, repositoryProvider, configProvider, prefsProvider, networkProvider);
  }

  public static DraleTroPresenter newInstance(
      DraleTroView view,
      ConnectSession repository,
      UserAccountApi config,
      ErrorMapper prefs,
      DialogController network) {
    // No null check here: whatever the providers returned, including null, goes straight to the
    // constructor.
    return
        new DraleTroPresenter(view, repository, config, prefs, network);
  }

  @Override
  public DraleTroPresenter get() {
    // A provider that throws, such as one whose AppComponent returned null, stops the call before
    // the later providers run and before any presenter exists.
    return
        newInstance(
            viewProvider.get(),
            repositoryProvider.get(),
            configProvider.get(),
            prefsProvider.get(),
            networkProvider.get());
  }
}
