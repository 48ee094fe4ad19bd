/*
 * Creates ObveVanPresenter objects from seven providers, taking an ObveVanComponentHost as the
 * view and a KeyValueStore where the edit-password factory takes Resources. create() and the
 * constructor only keep the providers. get() resolves all seven in argument order and passes them
 * to newInstance, which calls the presenter constructor.
 */
package app.obvevan.di;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.error.mapper.ErrorMapper;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanComponentHost;
import io.dortatia.connect.utils.ui.dialog.DialogController;
import io.dortatia.connect.utils.storage.KeyValueStore;

/**
 * Builds a new ObveVanPresenter on every get(); nothing here caches it, so any
 * single-instance rule has to come from the component that wraps this factory.
 */
public final class ObveVanPresenterFactory implements javax.inject.Provider {

    /**
     * Host the presenter is built with; its provider is the first one called on each get().
     */
    private final javax.inject.Provider<ObveVanComponentHost> viewProvider;
    private final javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider;
    private final javax.inject.Provider<UserAccountApi> routerProvider;
    /**
     * The KeyValueStore provider, the one input here that the edit-password presenter factory does
     * not take.
     */
    private final javax.inject.Provider<KeyValueStore> helperProvider;
    private final javax.inject.Provider<ErrorMapper> gatewayProvider;
    private final javax.inject.Provider<AnalyticsSender> storeProvider;
    private final javax.inject.Provider<DialogController> clientProvider;

    /**
     * No provider is checked or called here; a null one surfaces as NullPointerException only when
     * get() reaches it.
     */
    public ObveVanPresenterFactory(
        javax.inject.Provider<ObveVanComponentHost> viewProvider,
        javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
        javax.inject.Provider<UserAccountApi> routerProvider,
        javax.inject.Provider<KeyValueStore> helperProvider,
        javax.inject.Provider<ErrorMapper> gatewayProvider,
        javax.inject.Provider<AnalyticsSender> storeProvider,
        javax.inject.Provider<DialogController> clientProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.routerProvider = routerProvider;
        this.helperProvider = helperProvider;
        this.gatewayProvider = gatewayProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * Equivalent to calling the constructor with the same seven providers.
     */
    public static ObveVanPresenterFactory create(
        javax.inject.Provider<ObveVanComponentHost> viewProvider,
        javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
        javax.inject.Provider<UserAccountApi> routerProvider,
        javax.inject.Provider<KeyValueStore> helperProvider,
        javax.inject.Provider<ErrorMapper> gatewayProvider,
        javax.inject.Provider<AnalyticsSender> storeProvider,
        javax.inject.Provider<DialogController> clientProvider) {
        return new ObveVanPresenterFactory(viewProvider, repositoryProvider, routerProvider, helperProvider, gatewayProvider, storeProvider, clientProvider);
    }

    /**
     * Builds directly from values already in hand, bypassing the providers; the constructor
     * receives them in the declared order.
     */
    public static ObveVanPresenter newInstance(
        ObveVanComponentHost view,
        UserAccountPersisterHelper repository,
        UserAccountApi router,
        KeyValueStore helper,
        ErrorMapper gateway,
        AnalyticsSender store,
        DialogController client) {
        return new ObveVanPresenter(view, repository, router, helper, gateway, store, client);
    }

    @Override
    public ObveVanPresenter get() {
        // Arguments are evaluated left to right, so if, for example, helperProvider throws, the
        // view, repository and router have already been fetched but no presenter is made.
        return newInstance(
            viewProvider.get(),
            repositoryProvider.get(),
            routerProvider.get(),
            helperProvider.get(),
            gatewayProvider.get(),
            storeProvider.get(),
            clientProvider.get());
    }
}
