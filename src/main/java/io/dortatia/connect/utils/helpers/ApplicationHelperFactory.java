/*
 * get() pulls the Application from the provider on every call and hands it to newInstance, which
 * builds from an Application already in hand; create only wraps the constructor.
 */
package io.dortatia.connect.utils.helpers;

import android.app.Application;

import javax.inject.Provider;

/**
 * Provider of {@link IntentHelper}: builds a new helper from the application on each get().
 */
public final class ApplicationHelperFactory implements Provider<IntentHelper> {
  /**
   * Not called until get(), so building the factory needs no Application yet.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationHelperFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationHelperFactory create(Provider<Application> applicationProvider) {
    return new ApplicationHelperFactory(applicationProvider);
  }

  public static IntentHelper newInstance(Application application) {
    return new IntentHelper(application);
  }

  @Override
  public IntentHelper get() {
    return newInstance(applicationProvider.get());
  }
}
