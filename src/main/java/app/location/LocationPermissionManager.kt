/*
 * Works out whether location can be used, which needs both location permissions granted and the
 * GPS or network provider on, and publishes that as a stream of distinct values. checkPermissions
 * is the entry point: it either shows a dialog leading to the app's system settings page, or
 * requests the permissions and, once they are granted, asks for high-accuracy location settings. A
 * SharedPreferences boolean decides whether that dialog replaces the system prompt.
 * refreshLocationServicesState republishes availability, and all Rx subscriptions share one
 * composite that dispose ends.
 */
package app.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import app.analytics.events.AnalyticsSender
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent

class LocationPermissionManager(
    private val locationManager: LocationManager,
    private val reactiveLocationProvider: pl.charmas.android.reactivelocation2.ReactiveLocationProvider,
    private val rxPermissions: com.tbruyelle.rxpermissions2.RxPermissions,
    private val preferences: SharedPreferences,
    private val activity: Activity,
    private val dialogHelper: DialogController,
    private val analyticsSender: AnalyticsSender
) {

    companion object {
        private val TAG = LocationPermissionManager::class.java.simpleName
        private val LOCATION_PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Holds only values pushed by refreshLocationServicesState; the value at stream creation comes
     * from startWith instead.
     */
    private val locationServicesSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val permissionErrorHandler: Consumer<Throwable> = Consumer(this::logError)
    private val disposables = CompositeDisposable()

    private fun requestLocationSettings() {
        val request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        val locationSettings = LocationSettingsRequest.Builder()
            .addLocationRequest(request)
            .setAlwaysShow(true).build()
        disposables.add(
            reactiveLocationProvider.checkLocationSettings(locationSettings)
                .subscribe(this::onLocationSettingsResult, permissionErrorHandler)
        )
    }

    private fun onLocationSettingsResult(locationSettingsResult: LocationSettingsResult) {
        val status = locationSettingsResult.getStatus()
        // Only RESOLUTION_REQUIRED is handled; any other status, success included, is ignored and
        // availability is not refreshed here.
        when (status.getStatusCode()) {
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                // Shows the system dialog for changing location settings; its outcome goes to the
                // activity's result handling under request code 100, not back to this class.
                status.startResolutionForResult(activity, 100)
            }
        }
    }

    private fun logError(throwable: Throwable) {
        Log.d(TAG, "Error: ", throwable)
    }

    private fun isRationaleShown(): Boolean {
        return preferences.getBoolean("locationPermissionRationaleKey", false)
    }

    /**
     * True only while permissions are missing and the stored flag is set; checkPermissions then
     * shows the settings dialog instead of the system prompt.
     */
    private fun shouldShowRationale(): Boolean {
        return !hasLocationPermissions() &&
            isRationaleShown()
    }

    private fun requestLocationPermission() {
        disposables.add(rxPermissions.shouldShowRequestPermissionRationale(activity, *LOCATION_PERMISSIONS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onPermissionResult, permissionErrorHandler))
    }

    /**
     * The value comes from shouldShowRequestPermissionRationale: false stores true, so the next
     * checkPermissions with permissions still missing leads to the settings dialog.
     */
    private fun onPermissionResult(granted: Boolean) {
        setRationaleShown(!granted)
        refreshLocationServicesState()
    }

    private fun isGpsEnabled(): Boolean {
        // Either provider is enough; for example, GPS off with network on still counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun hasLocationPermissions(): Boolean {
        // Both fine and coarse must be granted; either one alone gives false.
        return rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun onPermissionRequestResult(isGranted: Boolean) {
        // On refusal the rationale check runs, and that check sets the flag and refreshes
        // availability.
        when {
            isGranted -> {
                // Clearing the flag means that if the permissions are later revoked, the system
                // prompt is shown again first.
                setRationaleShown(false)
                requestLocationSettings()
                analyticsSender.allowCurrentLocation()
            }
            else -> requestLocationPermission()
        }
    }

    private fun setRationaleShown(value: Boolean) {
        preferences.edit().putBoolean("locationPermissionRationaleKey", value).apply()
    }

    private fun showPermissionDialog() {
        val title = activity.getString(R.string.location_permission_dialog_title)
        val message = activity.getString(R.string.location_permission_dialog_message)
        // isCancelable = false makes the user pick one of the two buttons.
        disposables.add(
            dialogHelper.showDialogWithButtonLabels(
                title, message, positiveLabel = R.string.settings,
                negativeLabel = R.string.dismiss, isCancelable = false
            ).subscribe(this::onDialogResult)
        )
    }

    private fun onDialogResult(dialogEvent: DialogEvent?) {
        when (dialogEvent) {
            DialogEvent.POSITIVE -> {
                // Opens this app's details page in system settings; nothing here re-checks
                // availability when the user returns.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.packageName)
                )
                activity.startActivity(intent)
            }
            // A null event or any other event does nothing.
            DialogEvent.NEGATIVE -> dialogHelper.dismissDialog()
        }
    }

    /**
     * startWith is evaluated when this method is called, not on subscribe; for example, if it
     * gives false and the subject already holds true, a new subscriber gets false then true, and
     * distinctUntilChanged drops repeats such as true followed by true.
     */
    fun locationServicesStream(): Observable<Boolean> {
        return locationServicesSubject
            .startWith(areLocationServicesAvailable())
            .hide()
            .distinctUntilChanged()
    }

    fun areLocationServicesAvailable(): Boolean = hasLocationPermissions() && isGpsEnabled()

    fun refreshLocationServicesState() = locationServicesSubject
        .onNext(areLocationServicesAvailable())

    fun dispose() = disposables.dispose()

    fun checkPermissions() {
        if (shouldShowRationale()) {
            showPermissionDialog()
        } else {
            // With several permissions, RxPermissions emits one value that is true only if all of
            // them were granted.
            disposables.add(
                rxPermissions
                    .request(*LOCATION_PERMISSIONS)
                    .subscribe(this::onPermissionRequestResult, permissionErrorHandler)
            )
        }
    }
}
