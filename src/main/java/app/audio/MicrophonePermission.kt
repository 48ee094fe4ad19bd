/*
 * Requests the record-audio permission through RxPermissions and keeps one Boolean flag in
 * SharedPreferences for a denial that has no rationale left to show. A granted request clears the
 * flag. A refused request triggers a rationale check, and its answer sets the flag to the inverse
 * of whether a rationale should be shown. The check's subscription is added to a
 * CompositeDisposable held by the instance.
 */
package app.audio

import android.Manifest
import android.app.Activity
import android.content.SharedPreferences
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MicrophonePermission(
        private val rxPermissions: RxPermissions,
        private val activity: Activity,
        private val sharedPreferences: SharedPreferences) {

    private val disposables = CompositeDisposable()

    companion object {
        private const val MICROPHONE_PERMISSION_RATIONALE_KEY = "MicrophonePermissionRationaleKey"

        // Clears the flag on grant. On refusal it calls requestPermission, which only queries the
        // rationale and does not ask the user again.
        private fun handleRequestResult(permission: MicrophonePermission, result: Boolean) {
            if (result) {
                permission.setRationaleShown(false)
            } else {
                permission.requestPermission()
            }
        }

        private fun handlePermissionResult(permission: MicrophonePermission, result: Boolean) {
            // For example, if the system reports that no rationale should be shown (false), the
            // flag is stored as true. A report of true stores false.
            permission.setRationaleShown(!result)
        }
    }

    /**
     * Whether the permission was denied while no rationale should be shown for it any more.
     */
    fun isRationaleShown() = sharedPreferences.getBoolean(MICROPHONE_PERMISSION_RATIONALE_KEY, false)

    fun isPermissionGranted() = rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)

    /**
     * The flag is updated only as a side effect of each emitted result, so nothing changes unless
     * the caller subscribes.
     */
    fun requestPermissionObservable() = rxPermissions.request(Manifest.permission.RECORD_AUDIO)
            .doOnNext { handleRequestResult(this, it) }

    private fun requestPermission() {
        // Observing on the main thread makes the preference write in handlePermissionResult run
        // there.
        disposables.add(rxPermissions.shouldShowRequestPermissionRationale(activity, Manifest.permission.RECORD_AUDIO).observeOn(AndroidSchedulers.mainThread())
                .subscribe { handlePermissionResult(this, it) })
    }

    /**
     * apply() commits the change in the background and returns nothing.
     */
    fun setRationaleShown(rationaleShown: Boolean) = sharedPreferences.edit()
            .putBoolean(MICROPHONE_PERMISSION_RATIONALE_KEY, rationaleShown)
            .apply()
}
