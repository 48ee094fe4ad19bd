/*
 * Creates a PushNotificationRegistrar from six dependencies: an analytics wrapper,
 * FirebaseMessaging, PassengerRepository, UserAccountPersisterHelper, NotificationManager and
 * Resources. The factory keeps one Provider per dependency and resolves them all only when get()
 * is called. It then passes them to the static newHandler, which calls the registrar's
 * constructor. Every get() builds a new registrar, and nothing is cached here.
 */
package io.dortatia.connect.base.pushNotifications.registration;

import android.app.NotificationManager;
import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.auth.session.UserAccountPersisterHelper;
import app.passenger.remote.PassengerRepository;

import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Provider;

public final class NotificationHandlerFactory
    implements Provider<PushNotificationRegistrar> {
  private final Provider<FirebaseAnalyticsWrapper> eventTracker;
  private final Provider<FirebaseMessaging> messaging;
  /**
   * Supplies the PassengerRepository, which is the registrar's third constructor argument.
   */
  private final Provider<PassengerRepository> notificationSettings;
  /**
   * Supplies the UserAccountPersisterHelper, which is the registrar's fourth constructor argument.
   */
  private final Provider<UserAccountPersisterHelper> notificationRepository;
  private final Provider<NotificationManager> notificationManager;
  private final Provider<Resources> resources;

  public NotificationHandlerFactory(Provider<FirebaseAnalyticsWrapper> eventTracker,
      Provider<FirebaseMessaging> messaging,
      Provider<PassengerRepository> notificationSettings,
      Provider<UserAccountPersisterHelper> notificationRepository,
      Provider<NotificationManager> notificationManager, Provider<Resources> resources) {
    this.eventTracker = eventTracker;
    this.messaging = messaging;
    this.notificationSettings = notificationSettings;
    this.notificationRepository = notificationRepository;
    this.notificationManager = notificationManager;
    this.resources = resources;
  }

  public static NotificationHandlerFactory create(
      Provider<FirebaseAnalyticsWrapper> eventTracker,
      Provider<FirebaseMessaging> messaging,
      Provider<PassengerRepository> notificationSettings,
      Provider<UserAccountPersisterHelper> notificationRepository,
      Provider<NotificationManager> notificationManager, Provider<Resources> resources) {
    return new NotificationHandlerFactory(eventTracker, messaging, notificationSettings,
        notificationRepository, notificationManager, resources);
  }

  public static PushNotificationRegistrar newHandler(FirebaseAnalyticsWrapper eventTracker,
      FirebaseMessaging messaging, PassengerRepository notificationSettings,
      UserAccountPersisterHelper notificationRepository, NotificationManager notificationManager,
      Resources resources) {
    // There is no null check here, unlike the module-backed factories, because the value comes
    // from a constructor and a constructor cannot return null.
    return new PushNotificationRegistrar(eventTracker, messaging, notificationSettings,
        notificationRepository, notificationManager, resources);
  }

  @Override
  public PushNotificationRegistrar get() {
    // Providers are resolved left to right in constructor order. If one of them throws,
    // construction stops before the registrar is created.
    return newHandler(eventTracker.get(), messaging.get(), notificationSettings.get(),
        notificationRepository.get(), notificationManager.get(), resources.get());
  }
}
