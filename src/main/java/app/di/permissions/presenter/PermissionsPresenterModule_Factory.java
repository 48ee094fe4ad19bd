/*
 * Creates a new PermissionsPresenterImpl on each get(). It resolves the view and the
 * AnalyticsController from their providers and passes them to the constructor with the view first.
 */
package app.di.permissions.presenter;

import app.analytics.controller.AnalyticsController;
import io.dortatia.connect.mainScreen.features.sidemenu.features.permissions.view.PermissionsView;

public final class PermissionsPresenterModule_Factory implements javax.inject.Provider {
    private final javax.inject.Provider<PermissionsView> viewProvider;

    private final javax.inject.Provider<AnalyticsController> contextProvider;

    public PermissionsPresenterModule_Factory(javax.inject.Provider<PermissionsView> viewProvider, javax.inject.Provider<AnalyticsController> contextProvider) {
        this.viewProvider = viewProvider;
        this.contextProvider = contextProvider;
    }

    public static PermissionsPresenterModule_Factory create(javax.inject.Provider<PermissionsView> viewProvider, javax.inject.Provider<AnalyticsController> contextProvider) {
        return new PermissionsPresenterModule_Factory(viewProvider, contextProvider);
    }

    /**
     * For callers that already hold both values. It does no null check and no caching, so two
     * calls give two distinct presenters.
     */
    public static PermissionsPresenterImpl providePresenter(PermissionsView viewParam, AnalyticsController contextParam) {
        return new PermissionsPresenterImpl(viewParam, contextParam);
    }

    @Override
    public PermissionsPresenterImpl get() {
        // The view is resolved before the controller. If either provider fails, no presenter is
        // built.
        return providePresenter(viewProvider.get(), contextProvider.get());
    }
}
