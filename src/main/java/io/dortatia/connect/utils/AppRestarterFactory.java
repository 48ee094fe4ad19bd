/*
 * get() asks the application provider for the Application each time and passes it to newInstance,
 * which constructs the AppRestarter; create is the static form of the constructor.
 */
package io.dortatia.connect.utils;

import android.app.Application;

/**
 * Constructor-injection factory of AppRestarter; a new instance on each get().
 */
public final class AppRestarterFactory implements javax.inject.Provider<AppRestarter> {
  /**
   * Read on every get(), never at construction.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  public AppRestarterFactory(javax.inject.Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppRestarter get() {
    return newInstance(applicationProvider.get());
  }

  public static AppRestarterFactory create(javax.inject.Provider<Application> applicationProvider) {
    return new AppRestarterFactory(applicationProvider);
  }

  public static AppRestarter newInstance(Application application) {
    return new AppRestarter(application);
  }
}
