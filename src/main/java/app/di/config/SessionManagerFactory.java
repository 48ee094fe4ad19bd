/*
 * Exposes the ConnectSession interface by passing a ConnectSessionImpl, which SessionFactory can
 * build, to RemoteConfigModule.provideBackendConfiguration. get resolves the session provider on
 * each call and delegates to the static provideInstance.
 */
package app.di.config;

import app.connect.session.ConnectSession;
import app.connect.session.ConnectSessionImpl;

public final class SessionManagerFactory implements javax.inject.Provider<ConnectSession> {
    private final RemoteConfigModule module;

    private final javax.inject.Provider<ConnectSessionImpl> sessionProvider;

    public SessionManagerFactory(RemoteConfigModule module,
                                 javax.inject.Provider<ConnectSessionImpl> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public ConnectSession get() {
        return provideInstance(module, sessionProvider.get());
    }

    public static ConnectSession provideInstance(RemoteConfigModule module,
                                                                              ConnectSessionImpl session) {
        // The module method is named for a backend configuration, yet its result is the
        // ConnectSession. A null result raises a NullPointerException here.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBackendConfiguration(session));
    }

    public static SessionManagerFactory create(RemoteConfigModule module,
                                               javax.inject.Provider<ConnectSessionImpl> sessionProvider) {
        return new SessionManagerFactory(module, sessionProvider);
    }
}
