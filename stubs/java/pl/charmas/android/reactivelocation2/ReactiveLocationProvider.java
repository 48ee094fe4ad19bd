/*
 * Stand-in for pl.charmas.android.reactivelocation2.ReactiveLocationProvider
 * (pl.charmas.android:android-reactive-location2). The real one is served, but it reaches the
 * fused location provider of Google Play services, which Robolectric and these machines lack. This
 * one reads Android's LocationManager instead: updates come from the enabled GPS and network
 * providers, and the settings check answers from which providers are enabled.
 */
package pl.charmas.android.reactivelocation2;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ReactiveLocationProvider {
    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Emits each location the enabled providers report, at the request's interval and smallest
     * displacement, until disposed. High accuracy uses GPS and network, other priorities network
     * (or GPS when network is off).
     */
    @SuppressWarnings("MissingPermission")
    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(emitter -> {
            final LocationManager manager = locationManager();
            final LocationListener listener = emitter::onNext;
            List<String> providers = providersFor(manager, request.getPriority());
            if (providers.isEmpty()) {
                emitter.onError(new IllegalStateException("No location provider is enabled"));
                return;
            }
            for (String provider : providers) {
                // The request's number of updates and expiration time are not applied in this
                // stub, so updates go on until disposal; the fused provider stops once either is
                // reached.
                manager.requestLocationUpdates(provider, request.getInterval(),
                        request.getSmallestDisplacement(), listener, Looper.getMainLooper());
            }
            emitter.setCancellable(() -> manager.removeUpdates(listener));
        });
    }

    /**
     * SUCCESS when the providers the requests need are enabled, otherwise RESOLUTION_REQUIRED with a
     * resolution that opens the system location settings.
     */
    public Observable<LocationSettingsResult> checkLocationSettings(final LocationSettingsRequest request) {
        return Observable.fromCallable(() -> {
            LocationManager manager = locationManager();
            boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean satisfied = gps || network;
            for (LocationRequest locationRequest : requestsOf(request)) {
                if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                    satisfied &= gps;
                }
            }
            if (satisfied) {
                return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.SUCCESS));
            }
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            PendingIntent resolution = PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE);
            return new LocationSettingsResult(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                    "Location settings are not satisfied", resolution));
        });
    }

    private static List<String> providersFor(LocationManager manager, int priority) {
        List<String> providers = new ArrayList<>();
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (network) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        if (gps && (priority == LocationRequest.PRIORITY_HIGH_ACCURACY || !network)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        return providers;
    }

    /**
     * LocationSettingsRequest (play-services-location 17) has no public getter for its requests, so
     * they are read from its one List field.
     */
    @SuppressWarnings("unchecked")
    private static List<LocationRequest> requestsOf(LocationSettingsRequest request) {
        for (Field field : LocationSettingsRequest.class.getDeclaredFields()) {
            if (List.class.isAssignableFrom(field.getType())) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(request);
                    if (value != null) {
                        return (List<LocationRequest>) value;
                    }
                } catch (IllegalAccessException | RuntimeException ignored) {
                    // fall through to the empty list
                }
            }
        }
        return new ArrayList<>();
    }
}
