/*
 * Supplies the NotificationManager from AppModule.getNotificationManager. The component caches it
 * and uses it both for its getter and when building PushNotificationRegistrar; a null module
 * result throws NullPointerException.
 */
package io.dortatia.connect.base.di;

import android.app.NotificationManager;

public final class NotificationManagerFactory implements javax.inject.Provider<NotificationManager> {
  private final AppModule module;

  public NotificationManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module);
  }

  public static NotificationManagerFactory create(AppModule module) {
    return new NotificationManagerFactory(module);
  }

  public static NotificationManager provideNotificationManager(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getNotificationManager());
  }
}
