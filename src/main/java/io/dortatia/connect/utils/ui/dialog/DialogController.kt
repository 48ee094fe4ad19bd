/*
 * Every dialog method returns an Observable.create whose body runs only on subscription, so
 * nothing is built or shown before then, and each subscription builds its own dialog. Plain
 * alerts, the no-button dialog and both disclaimer dialogs share the currentDialog slot and close
 * whatever held it before. The sliding, permission and loading dialogs each have a slot of their
 * own, and the audio picker takes currentDialog without closing the previous holder. Each body
 * ties disposal to dismiss before it shows anything, and skips show() once the activity is
 * finishing. The dismiss methods close their slot's dialog and clear it, so calling them again
 * does nothing.
 */
package io.dortatia.connect.utils.ui.dialog

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.auth.repository.UserAccountApi
import app.connect.session.ConnectSession
import com.google.android.gms.common.GoogleApiAvailability
import com.twilio.audioswitch.AudioDevice
import io.dortatia.connect.mainScreen.features.routes.model.IntermodalDisclaimerModel
import io.dortatia.connect.mainScreen.features.routes.view.IntermodalDisclaimerDialog
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthActivity
import io.dortatia.connect.userAccount.welcome.view.WelcomeActivity
import io.dortatia.connect.utils.dialog.bottomdisclaimer.BottomDisclaimerDialog
import io.dortatia.connect.utils.dialog.bottomdisclaimer.BottomDisclaimerModel
import io.dortatia.connect.utils.dialog.sliding.SlidingDialog
import io.dortatia.connect.utils.dialog.sliding.SlidingDialogModel
import io.dortatia.connect.utils.helpers.IntentHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

/**
 * Shows the dialogs of one activity and runs the few actions they lead to (auth screen, logout,
 * store, mail app, closing the activity). Each dialog observable emits the button the user chose
 * once and completes; disposing it closes the dialog.
 */
class DialogController(
    private val activity: Activity,
    private val intentHelper: IntentHelper,
    private val connectSession: ConnectSession,
    private val userAccountApi: UserAccountApi,
    private val resources: Resources
) {

    /**
     * Set only by showLoadingDialog and cleared only by dismissDialog, which dismissAllDialogs
     * also calls.
     */
    private var loadingDialog: Dialog? = null
    /**
     * The dialog that dismissDialog closes. replaceCurrent dismisses its previous holder, while
     * showAudioDevicePicker overwrites it directly.
     */
    private var currentDialog: Dialog? = null
    private var slidingDialog: Dialog? = null
    private var permissionDialog: Dialog? = null

    /**
     * A null negative button makes buildAlert add none, so this dialog emits POSITIVE or, when it
     * is cancelable, CANCEL.
     */
    fun showOneButtonDialog(
        title: String,
        message: String,
        @DrawableRes iconRes: Int = 0,
        @StringRes positiveButtonRes: Int = R.string.ok,
        cancelable: Boolean = true
    ): Observable<DialogEvent> =
        showAlert(title, message, iconRes, positiveButtonRes, null, cancelable)

    fun showTwoButtonDialog(
        title: String,
        message: String,
        @DrawableRes iconRes: Int = 0,
        @StringRes positiveButtonRes: Int = R.string.ok,
        @StringRes negativeButtonRes: Int = R.string.cancel,
        cancelable: Boolean = true
    ): Observable<DialogEvent> =
        showAlert(title, message, iconRes, positiveButtonRes, negativeButtonRes, cancelable)

    /**
     * One-button dialog whose button reads the given string.
     */
    fun showDialogWithTitle(
        title: String,
        message: String,
        @DrawableRes iconRes: Int = 0,
        @StringRes titleStringResource: Int
    ): Observable<DialogEvent> =
        showAlert(title, message, iconRes, titleStringResource, null, true)

    /**
     * Unlike showTwoButtonDialog it takes no icon: iconRes 0 skips setIcon.
     */
    fun showDialogWithButtonLabels(
        title: String,
        message: String,
        @StringRes positiveLabel: Int,
        @StringRes negativeLabel: Int,
        isCancelable: Boolean = true
    ): Observable<DialogEvent> =
        showAlert(title, message, 0, positiveLabel, negativeLabel, isCancelable)

    /**
     * A dialog with no buttons, for a state the user only waits out (such as a lost connection);
     * it emits CANCEL when cancelable and cancelled, and closes with dismissDialog or on dispose.
     */
    fun showNoButtonDialog(
        title: String,
        message: String,
        @DrawableRes iconRes: Int = 0,
        cancelable: Boolean = true
    ): Observable<DialogEvent> = Observable.create { emitter ->
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setOnCancelListener { emit(emitter, DialogEvent.CANCEL) }
        // 0 means no icon, so setIcon is not called.
        if (iconRes != 0) builder.setIcon(iconRes)
        val dialog = builder.create()
        // Closes the previous current dialog before this one appears, so only one dialog in this
        // slot is on screen.
        replaceCurrent(dialog)
        showIfActive(emitter, dialog)
    }

    /**
     * Asks to leave the call for the microphone permission; the result is read by the caller,
     * which closes it with dismissPermissionDialog.
     */
    fun showCallPermissionDialog(): Observable<DialogEvent> = Observable.create { emitter ->
        val dialog = buildAlert(
            emitter,
            resources.getString(R.string.microphone_permissions_title),
            resources.getString(R.string.microphone_permissions_description),
            0, R.string.settings, R.string.dismiss, false
        )
        // Kept in its own slot, so dismissDialog and replaceCurrent leave it open. It is not
        // cancelable, so back presses and outside touches do not end it; the user ends it with the
        // settings or dismiss button.
        permissionDialog = dialog
        showIfActive(emitter, dialog)
    }

    fun showAudioDevicePicker(
        audioDevices: List<AudioDevice>,
        selectedDevice: AudioDevice?
    ): Observable<Pair<AudioDevice, DialogEvent>> = Observable.create { emitter ->
        var checked = audioDevices.indexOf(selectedDevice).coerceAtLeast(0)
        val dialog = AlertDialog.Builder(activity)
            .setSingleChoiceItems(audioDevices.map { it.name }.toTypedArray(), checked) { _, which ->
                checked = which
            }
            .setPositiveButton(R.string.ok) { _, _ -> emitPair(emitter, audioDevices, checked, DialogEvent.POSITIVE) }
            .setNegativeButton(R.string.cancel) { _, _ -> emitPair(emitter, audioDevices, checked, DialogEvent.NEGATIVE) }
            .setOnCancelListener { emitPair(emitter, audioDevices, checked, DialogEvent.CANCEL) }
            .create()
        // Overwrites currentDialog without dismissing its previous dialog, unlike replaceCurrent.
        currentDialog = dialog
        emitter.setCancellable { dialog.dismiss() }
        // With an empty list the dialog is never shown, so no event arrives and the subscription
        // stays open until disposed.
        if (!activity.isFinishing && audioDevices.isNotEmpty()) dialog.show()
    }

    /**
     * Has its own slot, so dismissDialog leaves it open; only dismissSlidingDialog or disposal
     * closes it.
     */
    fun showSlidingDialog(model: SlidingDialogModel): Observable<DialogEvent> = Observable.create { emitter ->
        val dialog = SlidingDialog(activity, model)
        dialog.setPrimaryAction { emit(emitter, DialogEvent.POSITIVE) }
        dialog.setSecondaryAction { emit(emitter, DialogEvent.NEGATIVE) }
        dialog.setOnCancelListener { emit(emitter, DialogEvent.CANCEL) }
        slidingDialog = dialog
        showIfActive(emitter, dialog)
    }

    /**
     * Takes the currentDialog slot like the alerts. Its positive and negative actions emit
     * POSITIVE and NEGATIVE.
     */
    fun showBottomDisclaimer(model: BottomDisclaimerModel): Observable<DialogEvent> = Observable.create { emitter ->
        val dialog = BottomDisclaimerDialog(model, activity)
        dialog.setPositiveAction { emit(emitter, DialogEvent.POSITIVE) }
        dialog.setNegativeAction { emit(emitter, DialogEvent.NEGATIVE) }
        dialog.setOnCancelListener { emit(emitter, DialogEvent.CANCEL) }
        replaceCurrent(dialog)
        showIfActive(emitter, dialog)
    }

    fun showIntermodalDisclaimer(model: IntermodalDisclaimerModel): Observable<DialogEvent> = Observable.create { emitter ->
        val dialog = IntermodalDisclaimerDialog(model, activity)
        dialog.setPositiveButtonClickListener { emit(emitter, DialogEvent.POSITIVE) }
        dialog.setNegativeButtonClickListener { emit(emitter, DialogEvent.NEGATIVE) }
        dialog.setOnCancelListener { emit(emitter, DialogEvent.CANCEL) }
        replaceCurrent(dialog)
        showIfActive(emitter, dialog)
    }

    /**
     * Play services' own dialog for an error the user can resolve (install, update, enable).
     */
    fun showGooglePlayErrorDialog(googleApiAvailability: GoogleApiAvailability, errorCode: Int, requestCode: Int) {
        // Nothing is shown while the activity is finishing. getErrorDialog returns null for a code
        // it has no dialog for, hence the safe call.
        if (!activity.isFinishing) {
            googleApiAvailability.getErrorDialog(activity, errorCode, requestCode)?.show()
        }
    }

    fun showNoEmailAppError() {
        // Subscribed at once with no observer, so the button press is ignored. The dialog still
        // takes the currentDialog slot.
        showOneButtonDialog(
            resources.getString(R.string.no_email_app_error_title),
            resources.getString(R.string.no_email_app_error_message)
        ).subscribe()
    }

    /**
     * A progress indicator over the screen that the user cannot cancel; dismissDialog closes it.
     */
    fun showLoadingDialog() {
        // A second call while the indicator is showing returns early, so repeated requests do not
        // stack indicators.
        if (loadingDialog?.isShowing == true || activity.isFinishing) return
        loadingDialog = Dialog(activity).apply {
            setContentView(ProgressBar(activity))
            setCancelable(false)
            // The transparent window background leaves only the spinner visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    /**
     * Closes the loading indicator and the dialog shown last.
     */
    fun dismissDialog() {
        // Each slot is cleared after it is dismissed, so a second call has nothing left to close.
        loadingDialog?.dismiss()
        loadingDialog = null
        currentDialog?.dismiss()
        currentDialog = null
    }

    fun dismissSlidingDialog() {
        slidingDialog?.dismiss()
        slidingDialog = null
    }

    fun dismissPermissionDialog() {
        permissionDialog?.dismiss()
        permissionDialog = null
    }

    /**
     * Closes all four tracked slots. The Play services dialog is never stored, so it stays open.
     */
    fun dismissAllDialogs() {
        dismissDialog()
        dismissSlidingDialog()
        dismissPermissionDialog()
    }

    /**
     * The external sign-in screen when the backend offers exactly one external provider, the
     * welcome screen otherwise; the screens below are closed.
     */
    fun launchAuthScreen() {
        val intent = if (connectSession.isSingleExternalAuthProvider()) {
            ExternalAuthActivity.createIntent(activity)
        } else {
            WelcomeActivity.createIntent(activity)
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    fun logoutUser() {
        userAccountApi.logoutLocally()
    }

    fun finishActivity() {
        activity.finish()
    }

    /**
     * The app's store page, where an outdated version is updated.
     */
    fun openAppSettings() {
        activity.startActivity(intentHelper.createPlayStoreIntent(activity.packageName))
    }

    /**
     * Checks the same intent that startEmailClient starts. Starting an intent that nothing
     * resolves throws ActivityNotFoundException.
     */
    fun isEmailClientAvailable(): Boolean =
        intentHelper.canResolveIntent(intentHelper.createEmailAppIntent())

    fun startEmailClient() {
        activity.startActivity(intentHelper.createEmailAppIntent())
    }

    private fun showAlert(
        title: String,
        message: String,
        @DrawableRes iconRes: Int,
        @StringRes positiveButtonRes: Int,
        @StringRes negativeButtonRes: Int?,
        cancelable: Boolean
    ): Observable<DialogEvent> = Observable.create { emitter ->
        val dialog = buildAlert(emitter, title, message, iconRes, positiveButtonRes, negativeButtonRes, cancelable)
        replaceCurrent(dialog)
        showIfActive(emitter, dialog)
    }

    /**
     * Sets up each button and the cancel listener to emit on the given emitter, so the plain
     * alerts and the permission dialog share one setup.
     */
    private fun buildAlert(
        emitter: ObservableEmitter<DialogEvent>,
        title: String,
        message: String,
        @DrawableRes iconRes: Int,
        @StringRes positiveButtonRes: Int,
        @StringRes negativeButtonRes: Int?,
        cancelable: Boolean
    ): Dialog {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveButtonRes) { _, _ -> emit(emitter, DialogEvent.POSITIVE) }
            .setOnCancelListener { emit(emitter, DialogEvent.CANCEL) }
        if (iconRes != 0) builder.setIcon(iconRes)
        // A null negativeButtonRes leaves the dialog with one button.
        negativeButtonRes?.let { builder.setNegativeButton(it) { _, _ -> emit(emitter, DialogEvent.NEGATIVE) } }
        return builder.create()
    }

    private fun replaceCurrent(dialog: Dialog) {
        currentDialog?.dismiss()
        currentDialog = dialog
    }

    private fun <T> showIfActive(emitter: ObservableEmitter<T>, dialog: Dialog) {
        // Set before show, so disposal closes the dialog even if it was never shown. In RxJava 2 a
        // create emitter disposes itself on onComplete, so emit also runs this dismiss after a
        // button press.
        emitter.setCancellable { dialog.dismiss() }
        // When the activity is finishing, the dialog is built and registered but not shown, and
        // nothing is emitted until disposal.
        if (!activity.isFinishing) dialog.show()
    }

    private fun emit(emitter: ObservableEmitter<DialogEvent>, event: DialogEvent) {
        // The single value is followed by completion. A later press or cancel finds the emitter
        // disposed, and its onNext is dropped.
        emitter.onNext(event)
        emitter.onComplete()
    }

    private fun emitPair(
        emitter: ObservableEmitter<Pair<AudioDevice, DialogEvent>>,
        audioDevices: List<AudioDevice>,
        checked: Int,
        event: DialogEvent
    ) {
        // checked is an index into audioDevices. A button can only be pressed when the dialog was
        // shown, which requires a non-empty list, so index 0 exists.
        emitter.onNext(Pair(audioDevices[checked], event))
        emitter.onComplete()
    }
}
