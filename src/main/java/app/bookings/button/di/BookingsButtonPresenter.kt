/*
 * Controls the bookings button by combining the router's screen state with the stream of upcoming
 * rides from the booking interactor. The button is hidden outside the START and SIDE_MENU states.
 * In those states a non-empty list shows it and, when the count changes, sets its animated text
 * through the mapper. An empty list calls show instead, and stream errors are logged with the
 * default locale.
 */
package app.bookings.button.di

import app.analytics.events.AnalyticsSender
import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.bookings.mapper.BookingsButtonModelMapper
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.presenter.MainScreenRouter
import app.mainscreen.presenter.MainScreenState
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.data.ride.quariRix.UpcomingRideWrapper
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonView
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import java.util.Locale

class BookingsButtonPresenter(
    private val bookingsButtonView: BookingsButtonView,
    private val mainScreenRouter: MainScreenRouter,
    private val bookingInteractor: BookingInteractor,
    private val bookingsButtonMapper: BookingsButtonModelMapper,
    private val analyticsSender: AnalyticsSender,
    private val firebaseAnalyticsWrapper: FirebaseAnalyticsWrapper,
    dialogHelper: DialogController
) : BaseMainScreenPresenter(bookingsButtonView, mainScreenRouter, dialogHelper), BookingsButtonContract {

    override fun start() {
        super.start()
        subscribeToQuariRix()
    }

    override fun openBookings() {
        // This only hides the search loading and records the analytics event; no navigation
        // happens in this method.
        mainScreenRouter.hideSearchLoading()
        analyticsSender.openBookingsScreen()
    }

    private fun subscribeToQuariRix() {
        // combineLatest emits only after both sources have emitted once, then again on every
        // change of either one.
        val observable = Observable.combineLatest(
            observeButtonVisibility(),
            bookingInteractor.observeQuariRix(),
            BiFunction { isButtonVisible: Boolean, quariRix: List<UpcomingRideWrapper> ->
                Pair(isButtonVisible, quariRix)
            }
        )
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                val isButtonVisible = it.first
                // Invisible states hide the view here and are dropped, so nothing further down
                // runs for them.
                if (!isButtonVisible) {
                    bookingsButtonView.hide()
                }
                isButtonVisible
            }
            .map {
                val quariRix = it.second
                if (quariRix.isNotEmpty()) {
                    bookingsButtonView.showButton()
                }
                quariRix
            }
            .distinctUntilChanged { currentQuariRix, newQuariRix ->
                currentQuariRix.size == newQuariRix.size
            }
            .subscribe({
                if (it.isNotEmpty()) {
                    val model = bookingsButtonMapper.mapDataModelToViewModel(it)
                    bookingsButtonView.setButtonTextAnimating(model)
                } else {
                    bookingsButtonView.show()
                }
            }, {
                // An error ends the subscription. It is only logged, with the default locale
                // string attached.
                firebaseAnalyticsWrapper.logError(it, Locale.getDefault().toString())
            })
        addDisposable(observable)
    }

    private fun observeButtonVisibility(): Observable<Boolean> =
        mainScreenRouter.observeState()
            .map { it == MainScreenState.START || it == MainScreenState.SIDE_MENU }
            .distinctUntilChanged()

    override fun onMainScreenReady() {

    }
}
