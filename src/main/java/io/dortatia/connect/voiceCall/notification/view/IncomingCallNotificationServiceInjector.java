/*
 * Sets the clock, notification manager and presenter fields of an IncomingCallNotificationService
 * by plain assignment, with one static method per field. The three methods touch separate fields,
 * so they can run in any order, and a later call replaces an earlier value.
 */
package io.dortatia.connect.voiceCall.notification.view;

import android.app.NotificationManager;
import app.voicecall.notification.factory.IncomingCallNotificationContract;
import io.dortatia.connect.utils.time.Clock;

/**
 * Members injector of IncomingCallNotificationService.
 */
public final class IncomingCallNotificationServiceInjector {
  public static void injectClock(IncomingCallNotificationService instance, Clock clock) {
    instance.clock = clock;
  }

  public static void injectNotificationManager(IncomingCallNotificationService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void injectPresenter(IncomingCallNotificationService instance,
      IncomingCallNotificationContract presenter) {
    instance.presenter = presenter;
  }
}
