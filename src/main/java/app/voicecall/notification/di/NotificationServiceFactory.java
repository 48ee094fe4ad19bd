/*
 * Supplies the incoming call notification view from the module's view method. The component wraps
 * it in DoubleCheck, so the module is asked once per component.
 */
package app.voicecall.notification.di;

import io.dortatia.connect.voiceCall.notification.view.IncomingCallNotificationView;

public final class NotificationServiceFactory implements javax.inject.Provider {
  private final IncomingCallNotificationModule notificationModule;

  public NotificationServiceFactory(IncomingCallNotificationModule notificationModule) {
    this.notificationModule = notificationModule;
  }

  public static NotificationServiceFactory create(IncomingCallNotificationModule notificationModule) {
    return new NotificationServiceFactory(notificationModule);
  }

  /**
   * Throws a NullPointerException if the module's view method returns null.
   */
  public static IncomingCallNotificationView newInstance(IncomingCallNotificationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.view());
  }

  @Override
  public IncomingCallNotificationView get() {
    return newInstance(notificationModule);
  }
}
