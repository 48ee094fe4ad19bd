/*
 * Dagger module built around a view instance passed in at construction. It exposes that view,
 * binds the presenter as BookingsButtonContract and creates the mapper from Resources.
 */
package app.bookings.di

import android.content.res.Resources
import app.bookings.button.di.BookingsButtonContract
import app.bookings.button.di.BookingsButtonPresenter
import app.bookings.mapper.BookingsButtonModelMapper
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.bookingsButton.view.BookingsButtonView

@Module
class BookingsButtonModule(private val bookingsButtonView: BookingsButtonView) {

    @Provides
    fun providePresenter(bookingsButtonPresenter: BookingsButtonPresenter): BookingsButtonContract =
        bookingsButtonPresenter

    @Provides
    fun providesBottomNavigationMapper(resources: Resources): BookingsButtonModelMapper =
        BookingsButtonModelMapper(resources)

    @Provides
    fun getBookingsButtonView(): BookingsButtonView = bookingsButtonView
}
