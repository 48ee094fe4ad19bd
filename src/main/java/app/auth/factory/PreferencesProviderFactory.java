/*
 * Supplies an OauthLauncher by taking a ConnectSession from its provider on each get() and passing
 * it to OauthLauncherFactory.createOauthLauncher. Nothing is cached here, so each get() asks the
 * factory again.
 */
package app.auth.factory;

import app.auth.session.OauthLauncher;
import app.connect.session.ConnectSession;

import javax.inject.Provider;

public final class PreferencesProviderFactory implements Provider<OauthLauncher> {
  private final OauthLauncherFactory oauthLauncherFactory;

  private final Provider<ConnectSession> connectSessionProvider;

  public PreferencesProviderFactory(OauthLauncherFactory oauthLauncherFactory,
      Provider<ConnectSession> connectSessionProvider) {
    this.oauthLauncherFactory = oauthLauncherFactory;
    this.connectSessionProvider = connectSessionProvider;
  }

  public static PreferencesProviderFactory create(
      OauthLauncherFactory oauthLauncherFactory,
      Provider<ConnectSession> connectSessionProvider) {
    return new PreferencesProviderFactory(oauthLauncherFactory, connectSessionProvider);
  }

  public static OauthLauncher provide(OauthLauncherFactory oauthLauncherFactory,
      ConnectSession connectSession) {
    // checkNotNullFromProvides throws a NullPointerException if createOauthLauncher returns null,
    // so neither provide nor get() can hand out a null launcher.
    return dagger.internal.Preconditions.checkNotNullFromProvides(oauthLauncherFactory.createOauthLauncher(connectSession));
  }

  @Override
  public OauthLauncher get() {
    // The session is resolved only when get() runs, not at construction, so a session provider
    // that changes what it returns is seen on every call.
    return provide(oauthLauncherFactory, connectSessionProvider.get());
  }
}
