package io.dortatia.connect.base.pushNotifications.registration;

import android.app.NotificationManager;
import android.content.res.Resources;

import app.analytics.firebase.FirebaseAnalyticsWrapper;
import app.auth.session.UserAccountPersisterHelper;
import app.passenger.remote.PassengerRepository;

import com.google.firebase.messaging.FirebaseMessaging;

import g.a.a;

/**
 * Builds a new PushNotificationRegistrar on every get; this factory does no caching, so any
 * sharing depends on how the provider is wrapped elsewhere.
 */
public final class NotificationHandlerFactory
    implements a<PushNotificationRegistrar> {
  private final a<FirebaseAnalyticsWrapper> eventTracker;
  private final a<FirebaseMessaging> messaging;
  private final a<PassengerRepository> notificationSettings;
  private final a<UserAccountPersisterHelper> notificationRepository;
  private final a<NotificationManager> notificationManager;
  private final a<Resources> resources;

  public NotificationHandlerFactory(a<FirebaseAnalyticsWrapper> eventTracker,
      a<FirebaseMessaging> messaging,
      a<PassengerRepository> notificationSettings,
      a<UserAccountPersisterHelper> notificationRepository,
      a<NotificationManager> notificationManager, a<Resources> resources) {
    this.eventTracker = eventTracker;
    this.messaging = messaging;
    this.notificationSettings = notificationSettings;
    this.notificationRepository = notificationRepository;
    this.notificationManager = notificationManager;
    this.resources = resources;
  }

  public static NotificationHandlerFactory create(
      a<FirebaseAnalyticsWrapper> eventTracker,
      a<FirebaseMessaging> messaging,
      a<PassengerRepository> notificationSettings,
      a<UserAccountPersisterHelper> notificationRepository,
      a<NotificationManager> notificationManager, a<Resources> resources) {
    return new NotificationHandlerFactory(eventTracker, messaging, notificationSettings,
        notificationRepository, notificationManager, resources);
  }

  /**
   * The arguments are handed to the constructor in this exact order, so the two parameter lists
   * must change together. Several parameter names differ from their types: notificationSettings is
   * the PassengerRepository and notificationRepository is the UserAccountPersisterHelper.
   */
  public static PushNotificationRegistrar newHandler(FirebaseAnalyticsWrapper eventTracker,
      FirebaseMessaging messaging, PassengerRepository notificationSettings,
      UserAccountPersisterHelper notificationRepository, NotificationManager notificationManager,
      Resources resources) {
    return new PushNotificationRegistrar(eventTracker, messaging, notificationSettings,
        notificationRepository, notificationManager, resources);
  }

  @Override
  public PushNotificationRegistrar get() {
    return newHandler(eventTracker.get(), messaging.get(), notificationSettings.get(),
        notificationRepository.get(), notificationManager.get(), resources.get());
  }
}
