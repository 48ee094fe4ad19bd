/*
 * Dagger module for booking types. The timer and updater are singletons, so every injection shares
 * one WebSocketBookingUpdater and its single socket field. The interactor binding is unscoped and
 * maps the interface onto BookingInteractorImpl.
 */
package app.booking.di

import app.booking.BookingRefreshTimer
import app.booking.socket.BookingUpdater
import app.booking.socket.WebSocketBookingUpdater
import dagger.Module
import dagger.Provides
import io.dortatia.connect.booking.interactor.BookingInteractor
import io.dortatia.connect.booking.interactor.BookingInteractorImpl
import javax.inject.Singleton

@Module
class BookingModule {
  @Provides
  @Singleton
  fun provideBookingRefreshTimer(): BookingRefreshTimer = BookingRefreshTimer()

  @Provides
  fun provideBookingInteractor(bookingInteractor: BookingInteractorImpl): BookingInteractor =
      bookingInteractor

  /**
   * The singleton scope matters because disconnect works on the socket that a previous connect
   * stored in this same instance.
   */
  @Provides
  @Singleton
  fun provideBookingUpdater(bookingUpdater: WebSocketBookingUpdater): BookingUpdater =
      bookingUpdater
}
