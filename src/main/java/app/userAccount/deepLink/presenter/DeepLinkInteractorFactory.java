package app.userAccount.deepLink.presenter;

import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;

import g.a.a;

import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Creates a DeepLinkPresenter from six providers, resolving them all on every get(). Successive
 * calls therefore do not share a presenter.
 */
public final class DeepLinkInteractorFactory implements a<DeepLinkPresenter> {
  private final a<DeepLinkView> deepLinkViewProvider;

  private final a<UserAccountApi> userAccountApiProvider;

  private final a<ConnectSession> connectSessionProvider;

  private final a<Resources> resourcesProvider;

  private final a<ErrorMapper> errorMapperProvider;

  private final a<DialogController> dialogControllerProvider;

  public DeepLinkInteractorFactory(a<DeepLinkView> deepLinkViewProvider,
      a<UserAccountApi> userAccountApiProvider,
      a<ConnectSession> connectSessionProvider, a<Resources> resourcesProvider,
      a<ErrorMapper> errorMapperProvider,
      a<DialogController> dialogControllerProvider) {
    this.deepLinkViewProvider = deepLinkViewProvider;
    this.userAccountApiProvider = userAccountApiProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.resourcesProvider = resourcesProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  public static DeepLinkInteractorFactory create(
      a<DeepLinkView> deepLinkViewProvider,
      a<UserAccountApi> userAccountApiProvider,
      a<ConnectSession> connectSessionProvider, a<Resources> resourcesProvider,
      a<ErrorMapper> errorMapperProvider,
      a<DialogController> dialogControllerProvider) {
    return new DeepLinkInteractorFactory(deepLinkViewProvider, userAccountApiProvider, connectSessionProvider, resourcesProvider, errorMapperProvider, dialogControllerProvider);
  }

  /**
   * Argument order matches the DeepLinkPresenter constructor. The view comes first, then account,
   * session, resources, error mapping and dialog control.
   */
  public static DeepLinkPresenter newInstance(DeepLinkView deepLinkView,
      UserAccountApi userAccountApi, ConnectSession connectSession, Resources resources,
      ErrorMapper errorMapper, DialogController dialogController) {
    return new DeepLinkPresenter(deepLinkView, userAccountApi, connectSession, resources, errorMapper, dialogController);
  }

  /**
   * Providers are resolved in declaration order. Any side effects during provisioning, such as
   * reading the view from the module, happen before the presenter exists.
   */
  @Override
  public DeepLinkPresenter get() {
    return newInstance(deepLinkViewProvider.get(), userAccountApiProvider.get(), connectSessionProvider.get(), resourcesProvider.get(), errorMapperProvider.get(), dialogControllerProvider.get());
  }
}
