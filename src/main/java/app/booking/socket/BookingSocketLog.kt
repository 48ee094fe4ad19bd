package app.booking.socket

/**
 * Log tag holder for the WebSocketBookingUpdater
 */
internal object BookingSocketLog {
  /**
   * Uses the updater's class name so its logs are grouped under one tag.
   */
  val logTag: String = WebSocketBookingUpdater::class.java.simpleName
}
