/*
 * Sets the dependencies of a FirebaseMessagingService by writing straight into its fields, with
 * one static method per field. setPushHandler fills firebaseInstanceIdHelper,
 * setNotificationSettings fills clock and setBookingInteractor fills bookingInteractor. Each call
 * touches only its own field, so they can run in any order.
 */
package io.dortatia.connect.base.pushNotifications;

import io.dortatia.connect.base.pushNotifications.registration.PushNotificationRegistrar;
import io.dortatia.connect.booking.interactor.BookingInteractor;
import io.dortatia.connect.utils.time.Clock;

public final class FirebaseMessagingInjector {
  public static void setPushHandler(FirebaseMessagingService instance,
      PushNotificationRegistrar pushHandler) {
    instance.firebaseInstanceIdHelper = pushHandler;
  }

  public static void setNotificationSettings(FirebaseMessagingService instance, Clock clock) {
    instance.clock = clock;
  }

  public static void setBookingInteractor(FirebaseMessagingService instance,
      BookingInteractor bookingInteractor) {
    instance.bookingInteractor = bookingInteractor;
  }
}
