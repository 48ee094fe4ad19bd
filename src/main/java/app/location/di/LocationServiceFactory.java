/*
 * Builds the LocationPermissionManager binding from the CurrentLocationModule and six providers:
 * LocationManager, ReactiveLocationProvider, RxPermissions, SharedPreferences, DialogController
 * and AnalyticsSender. get() resolves every provider once per call, in field order, and hands the
 * values to provideRepository. provideRepository forwards them to the module's
 * provideCurrentLocationInteractor() and rejects a null result. Values are matched by position, so
 * the order in get(), provideRepository and the module call must line up.
 */
package app.location.di;

import android.content.SharedPreferences;
import android.location.LocationManager;

import app.analytics.events.AnalyticsSender;
import app.location.LocationPermissionManager;

import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class LocationServiceFactory implements javax.inject.Provider {
    private final CurrentLocationModule module;
    private final javax.inject.Provider<LocationManager> locationManagerProvider;
    private final javax.inject.Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> clientProvider;
    /**
     * Holds the RxPermissions value. It is passed as the fourth argument to the module, after the
     * location client.
     */
    private final javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> busProvider;
    private final javax.inject.Provider<SharedPreferences> preferencesProvider;
    /**
     * Holds the DialogController, passed after SharedPreferences. settingsProvider below holds the
     * AnalyticsSender, which is passed last.
     */
    private final javax.inject.Provider<DialogController> userProvider;
    private final javax.inject.Provider<AnalyticsSender> settingsProvider;

    /**
     * Only stores the providers. None of them is called until get(), so building this factory has
     * no side effects.
     */
    public LocationServiceFactory(CurrentLocationModule module, javax.inject.Provider<LocationManager> locationManagerProvider, javax.inject.Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> clientProvider, javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> busProvider, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<DialogController> userProvider, javax.inject.Provider<AnalyticsSender> settingsProvider) {
        this.module = module;
        this.locationManagerProvider = locationManagerProvider;
        this.clientProvider = clientProvider;
        this.busProvider = busProvider;
        this.preferencesProvider = preferencesProvider;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
    }

    public static LocationServiceFactory create(CurrentLocationModule module, javax.inject.Provider<LocationManager> locationManagerProvider, javax.inject.Provider<pl.charmas.android.reactivelocation2.ReactiveLocationProvider> clientProvider, javax.inject.Provider<com.tbruyelle.rxpermissions2.RxPermissions> busProvider, javax.inject.Provider<SharedPreferences> preferencesProvider, javax.inject.Provider<DialogController> userProvider, javax.inject.Provider<AnalyticsSender> settingsProvider) {
        return new LocationServiceFactory(module, locationManagerProvider, clientProvider, busProvider, preferencesProvider, userProvider, settingsProvider);
    }

    /**
     * Static so a caller that already holds resolved values can reach the module directly. A null
     * module result throws NullPointerException here.
     */
    public static LocationPermissionManager provideRepository(CurrentLocationModule instance, LocationManager locationManager, pl.charmas.android.reactivelocation2.ReactiveLocationProvider client, com.tbruyelle.rxpermissions2.RxPermissions bus, SharedPreferences preferences, DialogController user, AnalyticsSender settings) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCurrentLocationInteractor(locationManager, client, bus, preferences, user, settings));
    }

    @Override
    public LocationPermissionManager get() {
        // If any provider throws, the call stops before the module is reached. Because nothing is
        // cached, a later get() resolves all six providers again.
        return provideRepository(this.module, this.locationManagerProvider.get(), this.clientProvider.get(), this.busProvider.get(), this.preferencesProvider.get(), this.userProvider.get(), this.settingsProvider.get());
    }
}
