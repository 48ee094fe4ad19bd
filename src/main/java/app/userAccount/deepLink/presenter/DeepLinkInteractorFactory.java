/*
 * Builds DeepLinkPresenter instances from six dependencies, each held as a provider. Construction
 * only stores the providers. get() resolves each one in constructor order and passes the values to
 * newInstance, which calls the presenter constructor. No instance is kept, so every get() yields a
 * new presenter, and any sharing depends on how the given providers are scoped.
 */
package app.userAccount.deepLink.presenter;

import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;
import app.error.mapper.ErrorMapper;

import javax.inject.Provider;

import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class DeepLinkInteractorFactory implements Provider<DeepLinkPresenter> {
  private final Provider<DeepLinkView> deepLinkViewProvider;

  private final Provider<UserAccountApi> userAccountApiProvider;

  private final Provider<ConnectSession> connectSessionProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<ErrorMapper> errorMapperProvider;

  private final Provider<DialogController> dialogControllerProvider;

  /**
   * Providers are neither resolved nor null-checked here; a null provider causes a
   * NullPointerException only when get() runs.
   */
  public DeepLinkInteractorFactory(Provider<DeepLinkView> deepLinkViewProvider,
      Provider<UserAccountApi> userAccountApiProvider,
      Provider<ConnectSession> connectSessionProvider, Provider<Resources> resourcesProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<DialogController> dialogControllerProvider) {
    this.deepLinkViewProvider = deepLinkViewProvider;
    this.userAccountApiProvider = userAccountApiProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.resourcesProvider = resourcesProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.dialogControllerProvider = dialogControllerProvider;
  }

  public static DeepLinkInteractorFactory create(
      Provider<DeepLinkView> deepLinkViewProvider,
      Provider<UserAccountApi> userAccountApiProvider,
      Provider<ConnectSession> connectSessionProvider, Provider<Resources> resourcesProvider,
      Provider<ErrorMapper> errorMapperProvider,
      Provider<DialogController> dialogControllerProvider) {
    return new DeepLinkInteractorFactory(deepLinkViewProvider, userAccountApiProvider, connectSessionProvider, resourcesProvider, errorMapperProvider, dialogControllerProvider);
  }

  /**
   * Lets a caller with ready-made dependencies build a presenter without providers. Argument order
   * must match the DeepLinkPresenter constructor exactly.
   */
  public static DeepLinkPresenter newInstance(DeepLinkView deepLinkView,
      UserAccountApi userAccountApi, ConnectSession connectSession, Resources resources,
      ErrorMapper errorMapper, DialogController dialogController) {
    return new DeepLinkPresenter(deepLinkView, userAccountApi, connectSession, resources, errorMapper, dialogController);
  }

  @Override
  public DeepLinkPresenter get() {
    // Called left to right, so the view is obtained first. If any provider throws, the later ones
    // are not asked and no presenter is created. In the deep-link component the view and
    // DialogController providers are memoized, so repeated calls reuse those two while rebuilding
    // the presenter.
    return newInstance(deepLinkViewProvider.get(), userAccountApiProvider.get(), connectSessionProvider.get(), resourcesProvider.get(), errorMapperProvider.get(), dialogControllerProvider.get());
  }
}
