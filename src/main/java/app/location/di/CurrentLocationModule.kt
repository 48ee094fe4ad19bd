/*
 * Dagger module that builds location services around the Activity passed to its constructor. The
 * LocationManager and ReactiveLocationProvider it creates go into the LocationPermissionManager,
 * together with permission, preference, dialog and analytics objects from the graph.
 * FusedLocationTracker is bound as the LocationTracker.
 */
package app.location.di

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.location.LocationManager
import app.analytics.events.AnalyticsSender
import app.location.FusedLocationTracker
import app.location.LocationPermissionManager
import app.location.LocationTracker
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.Module
import dagger.Provides
import io.dortatia.connect.utils.ui.dialog.DialogController
import pl.charmas.android.reactivelocation2.ReactiveLocationProvider

@Module
class CurrentLocationModule(private val activity: Activity) {

    @Provides
    fun provideCurrentLocationInteractor(
            locationManager: LocationManager,
            reactiveLocationProvider: ReactiveLocationProvider,
            rxPermissions: RxPermissions,
            sharedPreferences: SharedPreferences,
            dialogHelper: DialogController,
            analyticsSender: AnalyticsSender): LocationPermissionManager {
        // This method is unscoped, so each request builds a separate manager, all tied to the same
        // activity.
        return LocationPermissionManager(locationManager, reactiveLocationProvider, rxPermissions,
                sharedPreferences, activity, dialogHelper, analyticsSender)
    }

    /**
     * The non-null cast throws if getSystemService returns null.
     */
    @Provides
    fun provideLocationManager(): LocationManager =
            activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Provides
    fun provideReactiveLocationProvider(): ReactiveLocationProvider = ReactiveLocationProvider(activity)

    @Provides
    fun provideLocationInteractor(currentLocationInteractor: FusedLocationTracker): LocationTracker = currentLocationInteractor
}
