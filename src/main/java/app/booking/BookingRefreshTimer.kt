package app.booking

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Each subscription starts its own interval; the first tick comes one minute after subscribing,
 * not at once.
 */
class BookingRefreshTimer {
  /**
   * Creates a one minute refresh interval to update booking details
   * @return new Observable of that refresh interval
   */
  fun createRefreshInterval(): Observable<Long> =
      Observable.interval(1, TimeUnit.MINUTES)
}
