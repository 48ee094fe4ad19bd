package app.booking.socket

import io.reactivex.Observable
import io.dortatia.connect.data.ride.BookingUpdate

/**
 * Streams booking updates received from a given URL.
 */
interface BookingUpdater {
  /**
   * Each subscription opens a new socket and replaces the one held before.
   */
  fun connect(url: String): Observable<BookingUpdate>

  fun disconnect()
}
