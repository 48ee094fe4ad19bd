/*
 * Builds LauncherPresenter instances for dependency injection. The constructor and create() only
 * store four providers, for the view, shared preferences, main screen lifecycle wrapper and dialog
 * controller, so nothing is resolved until get() runs. get() then pulls one value from each
 * provider and passes them to newInstance, which calls the presenter constructor. newInstance can
 * also be called directly with values that are already resolved.
 */
package app.launcher.presenter;

import android.content.SharedPreferences;

import io.dortatia.connect.launcher.view.LauncherView;
import io.dortatia.connect.utils.MainScreenLifecycleWrapper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class LauncherPresenterFactory implements javax.inject.Provider {
    private final javax.inject.Provider<LauncherView> viewProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;
    private final javax.inject.Provider<MainScreenLifecycleWrapper> wrapperProvider;
    private final javax.inject.Provider<DialogController> routerProvider;

    public LauncherPresenterFactory(javax.inject.Provider<LauncherView> viewProvider, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<MainScreenLifecycleWrapper> wrapperProvider, javax.inject.Provider<DialogController> routerProvider) {
        this.viewProvider = viewProvider;
        this.preferencesProvider = preferencesProvider;
        this.wrapperProvider = wrapperProvider;
        this.routerProvider = routerProvider;
    }

    public static LauncherPresenterFactory create(javax.inject.Provider<LauncherView> viewProvider, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<MainScreenLifecycleWrapper> wrapperProvider, javax.inject.Provider<DialogController> routerProvider) {
        return new LauncherPresenterFactory(viewProvider, preferencesProvider, wrapperProvider, routerProvider);
    }

    /**
     * Arguments are passed by position, so they must stay in the order view, preferences, wrapper,
     * router, which is the order the LauncherPresenter constructor takes.
     */
    public static LauncherPresenter newInstance(LauncherView view, SharedPreferences preferences, MainScreenLifecycleWrapper wrapper, DialogController router) {
        return new LauncherPresenter(view, preferences, wrapper, router);
    }

    @Override
    public LauncherPresenter get() {
        // Each call asks all four providers again and keeps no presenter, so whether values are
        // reused depends only on how the passed-in providers were wrapped.
        return newInstance(this.viewProvider.get(), this.preferencesProvider.get(), this.wrapperProvider.get(), this.routerProvider.get());
    }
}
