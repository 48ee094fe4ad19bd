/*
 * Hands out the FirebaseMessaging instance returned by AppModule.getFirebaseMessaging and fails
 * with NullPointerException if the module yields null. The component caches it and passes it to
 * the push-notification registrar.
 */
package io.dortatia.connect.base.di;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingFactory implements javax.inject.Provider<FirebaseMessaging> {
  private final AppModule module;

  public FirebaseMessagingFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessaging get() {
    return provideFirebaseMessaging(module);
  }

  public static FirebaseMessagingFactory create(AppModule module) {
    return new FirebaseMessagingFactory(module);
  }

  public static FirebaseMessaging provideFirebaseMessaging(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getFirebaseMessaging());
  }
}
