/*
 * Holds the module and four dependency providers without resolving them. Each get() resolves all
 * four, in constructor order, and passes them with the module to the static provide(). Callers
 * that already hold the values can call provide() directly.
 */
package io.dortatia.connect.utils.navigation.factory;

import android.content.res.Resources;

import app.auth.repository.UserAccountApi;
import app.connect.session.ConnectSession;

import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

import javax.inject.Provider;

/**
 * Provider of the screen's {@link DialogController}: asks {@link ConnectFlowFactory#create} for a
 * new controller from the current values of the four providers on each get().
 */
public final class GatewayFactory implements Provider<DialogController> {
  /**
   * The object whose create() builds the controller; provide() calls it every time.
   */
  private final ConnectFlowFactory module;

  private final Provider<IntentHelper> intentHelperProvider;

  private final Provider<ConnectSession> connectSessionProvider;

  private final Provider<UserAccountApi> userAccountApiProvider;

  private final Provider<Resources> resourcesProvider;

  public GatewayFactory(ConnectFlowFactory module, Provider<IntentHelper> intentHelperProvider,
      Provider<ConnectSession> connectSessionProvider,
      Provider<UserAccountApi> userAccountApiProvider, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.intentHelperProvider = intentHelperProvider;
    this.connectSessionProvider = connectSessionProvider;
    this.userAccountApiProvider = userAccountApiProvider;
    this.resourcesProvider = resourcesProvider;
  }

  /**
   * Equivalent to the constructor; no provider is read until get().
   */
  public static GatewayFactory create(ConnectFlowFactory module,
      Provider<IntentHelper> intentHelperProvider, Provider<ConnectSession> connectSessionProvider,
      Provider<UserAccountApi> userAccountApiProvider, Provider<Resources> resourcesProvider) {
    return new GatewayFactory(module, intentHelperProvider, connectSessionProvider,
        userAccountApiProvider, resourcesProvider);
  }

  public static DialogController provide(ConnectFlowFactory module, IntentHelper intentHelper,
      ConnectSession connectSession, UserAccountApi userAccountApi, Resources resources) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // missing controller fails here and not at its first use.
    return dagger.internal.Preconditions.checkNotNullFromProvides(
        module.create(intentHelper, connectSession, userAccountApi, resources));
  }

  @Override
  public DialogController get() {
    // All four providers are read again on each call, so whether controllers share their
    // dependencies depends only on those providers.
    return provide(module, intentHelperProvider.get(), connectSessionProvider.get(),
        userAccountApiProvider.get(), resourcesProvider.get());
  }
}
