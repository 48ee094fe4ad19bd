/*
 * Drives the upcoming-rides screen. It watches the main-screen state, subscribes to the ride list
 * while UPCOMING_RIDES is shown, maps each list through QuariRixMapper and hands it to the view.
 * Opening or cancelling a ride starts a fresh CompositeDisposable, shows a loading dialog and
 * registers result and error observers, and only then triggers the booking interactor. Errors
 * dismiss the dialog, restart polling and show an error whose retry re-runs the same action with
 * the same position.
 */
package app.quariRix.presenter

import android.content.res.Resources
import app.analytics.events.AnalyticsSender
import app.core.presenter.BaseMainScreenPresenter
import app.error.mapper.ErrorMapper
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import app.quaririx.mapper.QuariRixMapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.data.ride.quariRix.UpcomingRideWrapper
import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.ui.dialog.DialogEvent

class QuariRixPresenterImpl(
    private val view: QuariRixView,
    private val mainScreenRouter: MainScreenRouter,
    private val bookingInteractor: BookingInteractor,
    private val quariRixMapper: QuariRixMapper,
    private val analyticsSender: AnalyticsSender,
    private val errorMapper: ErrorMapper,
    private val resources: Resources,
    private val dialogHelper: DialogController
) : BaseMainScreenPresenter(view, mainScreenRouter, dialogHelper), QuariRixPresenter {

    /**
     * Holds the subscriptions of the current open or cancel action. It is replaced at the start of
     * each action, and handed to trackDialog when a result or error arrives.
     */
    private var compositeDisposable = CompositeDisposable()
    /**
     * Starts as an already disposed Disposable, so the first trackDialog call in loadQuariRix
     * always gets a valid value.
     */
    private var ridesDisposable: Disposable = Disposables.disposed()

    override fun onMainScreenReady() {
    }

    override fun start() {
        super.start()

        // Called after the base start, so the ride list is loaded only through main-screen state
        // changes.
        observeMainScreen()
    }

    /**
     * Clears any search, stops tracking and shows the loading dialog. It then waits for either a
     * booked ride or an error from the interactor.
     */
    override fun openRide(position: Int) {
        compositeDisposable = CompositeDisposable()
        dialogHelper.showLoadingDialog()
        bookingInteractor.clearSearch()
        bookingInteractor.stopTracking()

        // Listeners are registered before selectUpcomingRide triggers the booking, so a fast
        // result or error is not missed.
        observeBookedRide()

        // Re-enters openRide with the same position, which builds a new composite and new
        // observers rather than reusing the old ones.
        fun retry() {
            openRide(position)
        }
        retryOnError { retry() }

        bookingInteractor.selectUpcomingRide(position)
    }

    /**
     * Only asks for confirmation. The booking is cancelled later, in onCancelDialogResult, and
     * only on a positive answer.
     */
    override fun cancelRide(position: Int) {
        showCancelDialog(position)
        analyticsSender.bookingsTapCancelButton()
    }

    override fun navigateHome() {
        mainScreenRouter.notifyBackActionPerformed()
    }

    override fun dismissRide(position: Int) {
        bookingInteractor.dismissUpcomingRide(position)
    }

    /**
     * Same pattern as openRide: a fresh composite, an error observer whose retry re-runs this
     * cancel, then the loading dialog and the cancel call.
     */
    private fun cancelBooking(index: Int) {
        compositeDisposable = CompositeDisposable()

        bookingInteractor.clearSearch()

        fun retry() {
            cancelBooking(index)
        }
        retryOnError { retry() }

        dialogHelper.showLoadingDialog()

        // Failures on this cancel stream itself are swallowed. Showing an error is left to the
        // observeErrorThrowable handler registered just above.
        addDisposable(
            bookingInteractor.cancelRide(index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onCancelled()
                }, {
                    ignoreError(it)
                })
        )
    }

    private fun onCancelled() {
        trackDialog(compositeDisposable)
        dialogHelper.dismissDialog()
    }

    private fun ignoreError(e: Throwable) {
        // no-op
    }

    private fun showCancelDialog(index: Int) {
        addDisposable(
            dialogHelper.showTwoButtonDialog(
                resources.getString(R.string.cancel_booking_dialog_title),
                resources.getString(R.string.cancel_booking_dialog_message),
                R.drawable.graphic_cancel_ride,
                R.string.yes,
                R.string.no
            ).subscribe {
                onCancelDialogResult(index, it)
            }
        )
    }

    /**
     * Any event other than POSITIVE, including a negative answer, just closes the dialog.
     */
    private fun onCancelDialogResult(index: Int, event: DialogEvent) {
        if (event == DialogEvent.POSITIVE) {
            cancelBooking(index)
        } else {
            dialogHelper.dismissDialog()
        }
    }

    private fun observeBookedRide() {
        compositeDisposable.add(
            bookingInteractor.observeBookedRide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onBookedRideLoaded(it)
                }
        )
    }

    /**
     * Closes both the presenter's loading dialog and the router's dialog. The booked ride value
     * itself is not read here.
     */
    private fun onBookedRideLoaded(ride: BookedRide) {
        trackDialog(compositeDisposable)
        dialogHelper.dismissDialog()
        mainScreenRouter.dismissDialog()
    }

    /**
     * Subscribes to the interactor's error stream inside the current action's composite. Each
     * error hides the loading dialog, restarts polling and shows the mapped error with retryCode
     * as its retry action.
     */
    private fun retryOnError(retryCode: () -> Unit) {

        compositeDisposable.add(
            bookingInteractor.observeErrorThrowable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    trackDialog(compositeDisposable)
                    dialogHelper.dismissDialog()
                    bookingInteractor.startPolling()
                    showError(errorMapper.mapThrowable(it)) {
                        retryCode()
                    }
                }
        )
    }

    private fun observeMainScreen() {
        addDisposable(
            mainScreenRouter.observeState()
                .subscribe {
                    onMainScreenChanged(it)
                }
        )
    }

    /**
     * Entering UPCOMING_RIDES reloads the list and stops ride polling. Any other state passes the
     * list subscription to trackDialog.
     */
    private fun onMainScreenChanged(state: MainScreenState) {
        if (state == MainScreenState.UPCOMING_RIDES) {
            loadQuariRix()
            bookingInteractor.stopRidePolling()
        } else {
            trackDialog(ridesDisposable)
        }
    }

    /**
     * Hands the previous list subscription to trackDialog before subscribing again, so repeated
     * state changes do not stack list observers.
     */
    private fun loadQuariRix() {
        trackDialog(ridesDisposable)

        val ridesObsevable = bookingInteractor.observeQuariRix()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onQuariRixLoaded(it)
            }

        // Kept separately so a later state change or reload can reach exactly this subscription.
        ridesDisposable = ridesObsevable
        addDisposable(ridesObsevable)
    }

    /**
     * An empty result clears the list before showing the empty state, so stale cards do not
     * remain. A non-empty result hides the loading indicator and shows the mapped models.
     */
    private fun onQuariRixLoaded(quariRix: List<UpcomingRideWrapper>) {
        if (quariRix.isEmpty()) {
            view.showQuariRix(listOf())
            view.showEmptyState()
        } else {
            view.hideLoading()
            val quariRixModels = quariRixMapper.mapDataModelToViewModel(quariRix)
            view.showQuariRix(quariRixModels)
        }
    }
}
