/*
 * Turns location availability into a live stream of device fixes. start subscribes to the
 * permission manager's availability stream; each true value subscribes afresh to high-accuracy
 * updates, and each false value drops them. Every fix goes into a replaying subject and is also
 * kept as the last location, so late subscribers and getLastLocation both see the newest one.
 * pause ends only the update subscription, while onDestroy disposes everything collected in the
 * shared composite.
 */
package app.location

import android.location.Location
import android.util.Log
import com.google.android.gms.location.LocationRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class FusedLocationTracker(
    private val locationSettingsManager: LocationPermissionManager,
    private val reactiveLocationProvider: pl.charmas.android.reactivelocation2.ReactiveLocationProvider
) : LocationTracker {

    /**
     * Replays the newest fix to each new subscriber; nothing here completes it, so observers stay
     * attached across pause.
     */
    private val locationUpdatesSubject: BehaviorSubject<Location> = BehaviorSubject.create()
    private val locationRequest = LocationRequest.create()
    /**
     * Both handles start out disposed, so the first start or startLocationUpdates skips the
     * dispose step and subscribes directly.
     */
    private var settingsSubscription: Disposable = Disposables.disposed()
    private var locationSubscription: Disposable = Disposables.disposed()
    private val subscriptions: CompositeDisposable = CompositeDisposable()
    private var lastLocation: Location? = null

    init {
        with(locationRequest) {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = INTERVAL_MILLIS
            fastestInterval = FASTEST_INTERVAL_MILLIS
            // Fixes come nominally every 10 s, never faster than every 3 s, and only after the
            // device has moved at least 10 m.
            smallestDisplacement = 10f
        }
    }

    companion object {
        private val TAG = FusedLocationTracker::class.java.simpleName
        private val INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10)
        private val FASTEST_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(3)
    }

    private fun onLocationSettingsChanged(isLocationServicesOn: Boolean) {
        if (isLocationServicesOn) {
            startLocationUpdates()
        } else {
            stopLocationUpdates()
        }
    }

    private fun onSettingsError(error: Throwable) {
        Log.d(TAG, "Error: ", error)
    }

    @SuppressWarnings("MissingPermission")
    private fun startLocationUpdates() {
        // Replaces any running subscription, so repeated true availability values never leave two
        // update streams running.
        if (!locationSubscription.isDisposed) {
            locationSubscription.dispose()
        }
        locationSubscription = reactiveLocationProvider.getUpdatedLocation(locationRequest)
            .subscribe(::onLocationReceived, ::onLocationError)
        subscriptions.add(locationSubscription)
    }

    private fun onLocationReceived(location: Location) {
        locationUpdatesSubject.onNext(location)
        setLastLocation(location)
    }

    /**
     * Only logs; after an error the update stream has ended, and fixes resume only when
     * startLocationUpdates runs again.
     */
    private fun onLocationError(error: Throwable) {
        Log.d(TAG, "Error: ", error)
    }

    private fun stopLocationUpdates() {
        locationSubscription.dispose()
    }

    override fun start() {
        if (!settingsSubscription.isDisposed) {
            settingsSubscription.dispose()
        }
        settingsSubscription = locationSettingsManager.locationServicesStream()
            .subscribe(::onLocationSettingsChanged, ::onSettingsError)
        subscriptions.add(settingsSubscription)
    }

    override fun getLocationUpdates(): Observable<Location> = locationUpdatesSubject.hide()

    override fun getLastLocation(): Location? = lastLocation

    fun setLastLocation(location: Location?) {
        lastLocation = location
    }

    /**
     * Leaves the availability subscription live, so a later change to available restarts updates
     * without calling start.
     */
    override fun pause() {
        stopLocationUpdates()
    }

    /**
     * Per RxJava, anything added to a disposed composite afterwards is disposed at once.
     */
    override fun onDestroy() {
        subscriptions.dispose()
    }
}
