/*
 * Shows dialogs through a DialogController for errors, messages and loading. It keeps the
 * subscriptions to those dialogs in one shared CompositeDisposable. showError first disposes any
 * still-live earlier error dialog through trackDialog. It then picks a per-type method from
 * errorType, stores the returned subscription as currentDialog and adds it to the composite. Most
 * per-type methods fall back to showDefaultError, whose button events go to onDialogEvent, and
 * subclasses may override any open method. The handleErrors extension wraps an Observable so that
 * a loading dialog spans its wait for the first item.
 */
package app.error.dialog

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.addToDisposable
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent

abstract class BaseErrorPresenter(
    private val dialogHelper: DialogController
) {

    /**
     * The setter is private because only clearDisposables swaps in a new container, after the old
     * one has been disposed.
     */
    protected var disposables = CompositeDisposable()
        private set

    /**
     * It starts out already disposed, so the first showError call passes it to trackDialog and
     * nothing happens.
     */
    private var currentDialog: Disposable = Disposables.disposed()


    /**
     * A loading dialog is shown on subscribe and dismissed on the first item, on an error, or when
     * the stream completes or is disposed before any item. Every later item dismisses again.
     */
    protected fun <T> Observable<T>.handleErrors(): Observable<T> {
        // defer creates a fresh emitted flag for each subscription. Without it, one flag would be
        // shared by every subscriber and resubscription of the returned Observable.
        return Observable.defer {
            var emitted = false
            this
                .doOnSubscribe { dialogHelper.showLoadingDialog() }
                .doOnNext {
                    // Once this is set, completion and disposal no longer dismiss, because the
                    // first item has already done so.
                    emitted = true
                    dialogHelper.dismissDialog()
                }
                .doOnError { dialogHelper.dismissDialog() }
                .doOnComplete { if (!emitted) dialogHelper.dismissDialog() }
                .doOnDispose { if (!emitted) dialogHelper.dismissDialog() }
        }
    }


    /**
     * Only POSITIVE dismisses the dialog here, and every other event is ignored. Subclasses can
     * override this to react to more events.
     */
    protected open fun onDialogEvent(dialogEvent: DialogEvent) {
        when (dialogEvent) {
            DialogEvent.POSITIVE -> dialogHelper.dismissDialog()
            else -> { // Do nothing
            }
        }
    }


    protected open fun showError(errorViewModel: ErrorViewModel, tryAgainBlock: () -> Unit = {}) {
        // If the earlier error dialog's subscription is still live, it is disposed and dropped
        // from the composite. Its button handlers then stop running before the new dialog replaces
        // it.
        trackDialog(currentDialog)
        // Any error type not listed in this when falls through to showDefaultError with no icon.
        currentDialog = when (errorViewModel.errorType) {
            ErrorTypeEnum.GENERIC -> showGenericError(errorViewModel, tryAgainBlock)
            ErrorTypeEnum.NO_INTERNET -> showNoInternetError(errorViewModel, tryAgainBlock)
            ErrorTypeEnum.UNAUTHORIZED -> showUnauthorizedError(errorViewModel)
            ErrorTypeEnum.ACCOUNT_LOCKED -> showAccountLockedError(errorViewModel)
            ErrorTypeEnum.CLIENT_VERSION_NOT_SUPPORTED -> showClientVersionError(errorViewModel)
            ErrorTypeEnum.POINTS_TOO_CLOSE -> showPointsTooCloseError(errorViewModel)
            ErrorTypeEnum.BOOKING_NOT_CONFIRMED -> showBookingNotConfirmedError(errorViewModel)
            ErrorTypeEnum.RIDE_REQUEST_NOT_ACCEPTED -> showRideRequestError(errorViewModel)
            ErrorTypeEnum.UNCONFIRMED_EMAIL -> showUnconfirmedEmailError(errorViewModel)
            ErrorTypeEnum.PAYMENT_FAILED -> showPaymentFailedError(errorViewModel)
            ErrorTypeEnum.EMAIL_VERIFICATION -> showEmailVerificationDialog(errorViewModel)
            ErrorTypeEnum.UNSIGNED_LEGAL_DOCUMENTS -> showUnsignedDocumentsError(errorViewModel)
            ErrorTypeEnum.ACCOUNT_SUSPENDED -> showAccountSuspendedError(errorViewModel)

            else -> showDefaultError(errorViewModel)
        }
        // Adding it to the composite lets clearDisposables end it, and trackDialog removes it
        // again on the next showError.
        addDisposable(currentDialog)
    }


    /**
     * This subscription is never stored as currentDialog, so a later showError leaves it running.
     */
    protected fun showMessage(title: String, description: String) {
        val disposable = dialogHelper.showOneButtonDialog(title, description)
            .subscribe { onDialogEvent(it) }
        addDisposable(disposable)
    }

    /**
     * tryAgainBlock is ignored here; an override has to call it for retries to happen.
     */
    protected open fun showGenericError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable = showDefaultError(errorViewModel)

    protected open fun showNoInternetError(
        errorViewModel: ErrorViewModel,
        tryAgainBlock: () -> Unit
    ): Disposable =
        dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            iconRes = R.drawable.graphic_no_internet_connection,
            positiveButtonRes = R.string.try_again
        ).subscribe {
            // Only POSITIVE runs the retry block. Other events do nothing, and this code never
            // dismisses the dialog itself.
            if (it == DialogEvent.POSITIVE) {
                tryAgainBlock()
            }
        }

    protected open fun showUnauthorizedError(errorViewModel: ErrorViewModel): Disposable {
        // The user is logged out before the dialog appears, whichever button is then pressed.
        dialogHelper.logoutUser()
        return dialogHelper.showTwoButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            positiveButtonRes = R.string.login
        ).subscribe {
            if (it == DialogEvent.POSITIVE) {
                dialogHelper.launchAuthScreen()
            } else if (it == DialogEvent.NEGATIVE) {
                dialogHelper.dismissDialog()
            }
        }
    }

    protected open fun showAccountLockedError(errorViewModel: ErrorViewModel): Disposable =
        dialogHelper.showTwoButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            positiveButtonRes = R.string.open_email_app_button,
            negativeButtonRes = R.string.close
        ).subscribe {
            // When an email app is available, the order is logout, then the auth screen, then the
            // email client. When none is available, the user stays logged in and only the no-email
            // error is shown.
            if (it == DialogEvent.POSITIVE) {
                if (dialogHelper.isEmailClientAvailable()) {
                    dialogHelper.logoutUser()
                    dialogHelper.launchAuthScreen()
                    dialogHelper.startEmailClient()
                } else {
                    dialogHelper.showNoEmailAppError()
                }
            } else {
                // Every event other than POSITIVE, including NEGATIVE, logs the user out and opens
                // the auth screen.
                dialogHelper.logoutUser()
                dialogHelper.launchAuthScreen()
            }
        }

    protected open fun showAccountSuspendedError(errorViewModel: ErrorViewModel): Disposable =
        showDefaultError(errorViewModel)

    protected open fun showClientVersionError(errorViewModel: ErrorViewModel): Disposable =
        dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            positiveButtonRes = R.string.update_now
        ).subscribe {
            // The update_now button opens the app settings, not any other screen.
            if (it == DialogEvent.POSITIVE) {
                dialogHelper.openAppSettings()
            }
        }

    protected open fun showPointsTooCloseError(errorViewModel: ErrorViewModel): Disposable =
        showDefaultError(
            errorViewModel = errorViewModel,
            icon = R.drawable.graphic_points_too_close
        )

    protected open fun showBookingNotConfirmedError(errorViewModel: ErrorViewModel): Disposable =
        showDefaultError(
            errorViewModel = errorViewModel,
            icon = R.drawable.graphic_vehicle_full
        )

    protected open fun showRideRequestError(errorViewModel: ErrorViewModel): Disposable =
        showDefaultError(errorViewModel)

    protected open fun showUnconfirmedEmailError(errorViewModel: ErrorViewModel): Disposable =
        showDefaultError(
            errorViewModel = errorViewModel,
            icon = R.drawable.graphic_verify_email
        )

    protected open fun showPaymentFailedError(errorViewModel: ErrorViewModel): Disposable =
        dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            positiveButtonRes = R.string.ok
        ).subscribe { onDialogEvent(it) }

    /**
     * This method is private, unlike the other per-type methods, so subclasses cannot override it.
     * The dialog cannot be cancelled, and POSITIVE finishes the activity.
     */
    private fun showEmailVerificationDialog(errorViewModel: ErrorViewModel): Disposable =
        dialogHelper.showOneButtonDialog(
            title = errorViewModel.title,
            message = errorViewModel.description,
            iconRes = R.drawable.graphic_verify_email,
            cancelable = false
        ).subscribe {
            if (it == DialogEvent.POSITIVE) {
                dialogHelper.finishActivity()
            }
        }

    protected open fun showUnsignedDocumentsError(errorViewModel: ErrorViewModel): Disposable =
        showDefaultError(errorViewModel)


    /**
     * The default icon is the platform's transparent colour, so no visible graphic is shown unless
     * a caller passes one.
     */
    protected open fun showDefaultError(
        errorViewModel: ErrorViewModel,
        icon: Int = android.R.color.transparent
    ): Disposable =
        dialogHelper.showOneButtonDialog(errorViewModel.title, errorViewModel.description, icon)
            .subscribe { onDialogEvent(it) }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun Disposable.disposeWith() = addToDisposable(disposables)

    protected fun clearDisposables() {
        // Disposing ends every held subscription, including currentDialog. A new container is
        // needed because RxJava disposes anything added to a disposed CompositeDisposable at once.
        disposables.dispose()
        disposables = CompositeDisposable()
    }

    protected fun trackDialog(disposable: Disposable) {
        // A subscription that is already disposed is left alone. A live one is disposed and
        // removed, so the composite does not keep holding dialogs that have been replaced.
        when (disposable.isDisposed()) {
            true -> {
                // nothing to do here
            }

            false -> {
                disposable.dispose()
                disposables.remove(disposable)
            }
        }
    }
}
