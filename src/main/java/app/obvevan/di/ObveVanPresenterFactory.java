package app.obvevan.di;

import app.analytics.AnalyticsSender;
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
public final class ObveVanPresenterFactory implements g.a.a {

    /**
     * The field names do not match the types they hold (repositoryProvider supplies a
     * UserAccountPersisterHelper, routerProvider a UserAccountApi, and so on). The types decide
     * what is wired, so keep the parameter order in line with the presenter constructor.
     */
    private final g.a.a<ObveVanComponentHost> viewProvider;
    private final g.a.a<UserAccountPersisterHelper> repositoryProvider;
    private final g.a.a<UserAccountApi> routerProvider;
    private final g.a.a<KeyValueStore> helperProvider;
    private final g.a.a<ErrorMapper> gatewayProvider;
    private final g.a.a<AnalyticsSender> storeProvider;
    private final g.a.a<DialogController> clientProvider;

    public ObveVanPresenterFactory(
        g.a.a<ObveVanComponentHost> viewProvider,
        g.a.a<UserAccountPersisterHelper> repositoryProvider,
        g.a.a<UserAccountApi> routerProvider,
        g.a.a<KeyValueStore> helperProvider,
        g.a.a<ErrorMapper> gatewayProvider,
        g.a.a<AnalyticsSender> storeProvider,
        g.a.a<DialogController> clientProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.routerProvider = routerProvider;
        this.helperProvider = helperProvider;
        this.gatewayProvider = gatewayProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

    public static ObveVanPresenterFactory create(
        g.a.a<ObveVanComponentHost> viewProvider,
        g.a.a<UserAccountPersisterHelper> repositoryProvider,
        g.a.a<UserAccountApi> routerProvider,
        g.a.a<KeyValueStore> helperProvider,
        g.a.a<ErrorMapper> gatewayProvider,
        g.a.a<AnalyticsSender> storeProvider,
        g.a.a<DialogController> clientProvider) {
        return new ObveVanPresenterFactory(viewProvider, repositoryProvider, routerProvider, helperProvider, gatewayProvider, storeProvider, clientProvider);
    }

    /**
     * Arguments pass straight to the presenter constructor in this exact order. Reordering
     * parameters of the same type here would compile but wire the wrong collaborator.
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

    /**
     * Each provider is resolved at call time, so unscoped dependencies come out fresh on every
     * call.
     */
    @Override
    public ObveVanPresenter get() {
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
