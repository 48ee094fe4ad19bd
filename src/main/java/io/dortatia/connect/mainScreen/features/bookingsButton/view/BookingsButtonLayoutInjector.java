/*
 * Writes a BookingsButtonContract into a BookingsButtonLayout's bookingsButtonPresenter field, and
 * does nothing else.
 */
package io.dortatia.connect.mainScreen.features.bookingsButton.view;

import app.bookings.button.di.BookingsButtonContract;

public final class BookingsButtonLayoutInjector {
  public static void setPresenter(BookingsButtonLayout instance,
      BookingsButtonContract bookingsButtonPresenter) {
    instance.bookingsButtonPresenter = bookingsButtonPresenter;
  }
}
