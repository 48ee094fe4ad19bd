package app.location.di;

import android.content.SharedPreferences;
import android.location.LocationManager;

import app.attrs.AnalyticsSender;
import app.location.LocationPermissionManager;

import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds the LocationPermissionManager from six providers plus the module. Each get() resolves all
 * six again.
 */
public final class LocationServiceFactory implements g.a.a {
    private final CurrentLocationModule module;
    private final g.a.a<LocationManager> locationManagerProvider;
    private final g.a.a<l.a.a.a.a> clientProvider;
    private final g.a.a<d.j.a.b> busProvider;
    private final g.a.a<SharedPreferences> preferencesProvider;
    private final g.a.a<DialogController> userProvider;
    private final g.a.a<AnalyticsSender> settingsProvider;

    /**
     * Field names differ from the wrapped types: userProvider holds the DialogController and
     * settingsProvider holds the AnalyticsSender.
     */
    public LocationServiceFactory(CurrentLocationModule module, g.a.a<LocationManager> locationManagerProvider, g.a.a<l.a.a.a.a> clientProvider, g.a.a<d.j.a.b> busProvider, g.a.a<SharedPreferences> preferencesProvider, g.a.a<DialogController> userProvider, g.a.a<AnalyticsSender> settingsProvider) {
        this.module = module;
        this.locationManagerProvider = locationManagerProvider;
        this.clientProvider = clientProvider;
        this.busProvider = busProvider;
        this.preferencesProvider = preferencesProvider;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
    }

    public static LocationServiceFactory create(CurrentLocationModule module, g.a.a<LocationManager> locationManagerProvider, g.a.a<l.a.a.a.a> clientProvider, g.a.a<d.j.a.b> busProvider, g.a.a<SharedPreferences> preferencesProvider, g.a.a<DialogController> userProvider, g.a.a<AnalyticsSender> settingsProvider) {
        return new LocationServiceFactory(module, locationManagerProvider, clientProvider, busProvider, preferencesProvider, userProvider, settingsProvider);
    }

    /**
     * The arguments are passed to provideCurrentLocationInteractor in this exact order. Because
     * two of the types could be swapped without a compile error if their positions matched, keep
     * this order in line with the module method.
     */
    public static LocationPermissionManager provideRepository(CurrentLocationModule instance, LocationManager locationManager, l.a.a.a.a client, d.j.a.b bus, SharedPreferences preferences, DialogController user, AnalyticsSender settings) {
        return e.a.b.d(instance.provideCurrentLocationInteractor(locationManager, client, bus, preferences, user, settings));
    }

    @Override
    public LocationPermissionManager get() {
        // Provider resolution follows the parameter order of provideRepository.
        return provideRepository(this.module, this.locationManagerProvider.get(), this.clientProvider.get(), this.busProvider.get(), this.preferencesProvider.get(), this.userProvider.get(), this.settingsProvider.get());
    }
}
