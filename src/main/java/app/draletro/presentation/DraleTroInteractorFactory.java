package app.draletro.presentation;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;

import g.a.a;

import io.dortatia.connect.userAccount.draleTro.view.DraleTroView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Provider of DraleTroPresenter; each get() resolves all five providers and builds a new
 * instance, so repeated calls never share one.
 */
public final class DraleTroInteractorFactory implements a<DraleTroPresenter> {
  private final a<DraleTroView> viewProvider;

  private final a<ConnectSession> repositoryProvider;

  private final a<UserAccountApi> configProvider;

  private final a<ErrorMapper> prefsProvider;

  private final a<DialogController> networkProvider;

  public DraleTroInteractorFactory(
      a<DraleTroView> viewProvider,
      a<ConnectSession> repositoryProvider,
      a<UserAccountApi> configProvider,
      a<ErrorMapper> prefsProvider,
      a<DialogController> networkProvider) {
    this.viewProvider = viewProvider;
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.prefsProvider = prefsProvider;
    this.networkProvider = networkProvider;
  }

  public static DraleTroInteractorFactory create(
      a<DraleTroView> viewProvider,
      a<ConnectSession> repositoryProvider,
      a<UserAccountApi> configProvider,
      a<ErrorMapper> prefsProvider,
      a<DialogController> networkProvider) {
    return
        new DraleTroInteractorFactory(
            viewProvider, repositoryProvider, configProvider, prefsProvider, networkProvider);
  }

  /**
   * Arguments are passed by position; the field names do not match their types, so keep this order
   * in step with the constructor.
   */
  public static DraleTroPresenter newInstance(
      DraleTroView view,
      ConnectSession repository,
      UserAccountApi config,
      ErrorMapper prefs,
      DialogController network) {
    return
        new DraleTroPresenter(view, repository, config, prefs, network);
  }

  @Override
  public DraleTroPresenter get() {
    // Resolution follows the parameter order, so a provider that fails stops construction before
    // any later one is asked.
    return
        newInstance(
            viewProvider.get(),
            repositoryProvider.get(),
            configProvider.get(),
            prefsProvider.get(),
            networkProvider.get());
  }
}
