/*
 * Creates EditPasswordPresenter objects from seven providers: the view,
 * UserAccountPersisterHelper, UserAccountApi, Resources, ErrorMapper, AnalyticsSender and
 * DialogController. create() only stores the providers. Each get() reads every provider once and
 * calls the constructor through newInstance, so each call returns a new presenter, and any sharing
 * must come from the caller's caching.
 */
package app.editpassword.presenter;

import android.content.res.Resources;

import app.analytics.events.AnalyticsSender;
import app.auth.repository.UserAccountApi;
import app.auth.session.UserAccountPersisterHelper;
import app.error.mapper.ErrorMapper;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editpassword.view.EditPasswordView;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Declared with the raw Provider type; get() narrows its return type to EditPasswordPresenter.
 */
public final class EditPasswordPresenterFactory implements javax.inject.Provider {

    private final javax.inject.Provider<EditPasswordView> viewProvider;
    private final javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider;
    private final javax.inject.Provider<UserAccountApi> routerProvider;
    private final javax.inject.Provider<Resources> resourcesProvider;
    private final javax.inject.Provider<ErrorMapper> gatewayProvider;
    private final javax.inject.Provider<AnalyticsSender> storeProvider;
    private final javax.inject.Provider<DialogController> clientProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until get(); a null
     * provider is accepted here and only fails in get() with NullPointerException.
     */
    public EditPasswordPresenterFactory(
        javax.inject.Provider<EditPasswordView> viewProvider,
        javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
        javax.inject.Provider<UserAccountApi> routerProvider,
        javax.inject.Provider<Resources> resourcesProvider,
        javax.inject.Provider<ErrorMapper> gatewayProvider,
        javax.inject.Provider<AnalyticsSender> storeProvider,
        javax.inject.Provider<DialogController> clientProvider) {
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
        this.routerProvider = routerProvider;
        this.resourcesProvider = resourcesProvider;
        this.gatewayProvider = gatewayProvider;
        this.storeProvider = storeProvider;
        this.clientProvider = clientProvider;
    }

    public static EditPasswordPresenterFactory create(
        javax.inject.Provider<EditPasswordView> viewProvider,
        javax.inject.Provider<UserAccountPersisterHelper> repositoryProvider,
        javax.inject.Provider<UserAccountApi> routerProvider,
        javax.inject.Provider<Resources> resourcesProvider,
        javax.inject.Provider<ErrorMapper> gatewayProvider,
        javax.inject.Provider<AnalyticsSender> storeProvider,
        javax.inject.Provider<DialogController> clientProvider) {
        return new EditPasswordPresenterFactory(viewProvider, repositoryProvider, routerProvider, resourcesProvider, gatewayProvider, storeProvider, clientProvider);
    }

    /**
     * Static path that skips the providers, for callers that already hold all seven values; the
     * arguments go to the constructor in the same order.
     */
    public static EditPasswordPresenter newInstance(
        EditPasswordView view,
        UserAccountPersisterHelper repository,
        UserAccountApi router,
        Resources resources,
        ErrorMapper gateway,
        AnalyticsSender store,
        DialogController client) {
        return new EditPasswordPresenter(view, repository, router, resources, gateway, store, client);
    }

    @Override
    public EditPasswordPresenter get() {
        // Java evaluates these arguments left to right, so the view is fetched first and the
        // DialogController last; if any provider throws, no presenter is built and the values
        // already fetched are dropped.
        return newInstance(
            viewProvider.get(),
            repositoryProvider.get(),
            routerProvider.get(),
            resourcesProvider.get(),
            gatewayProvider.get(),
            storeProvider.get(),
            clientProvider.get());
    }

}
