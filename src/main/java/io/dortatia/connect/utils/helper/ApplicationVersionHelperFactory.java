/*
 * get() fetches the Application from its provider on each call and wraps it in a new
 * ApplicationVersionHelper; create is the static form of the constructor.
 */
package io.dortatia.connect.utils.helper;

import android.app.Application;

/**
 * Constructor-injection factory of ApplicationVersionHelper.
 */
public final class ApplicationVersionHelperFactory implements javax.inject.Provider<ApplicationVersionHelper> {
  /**
   * Queried on every get(), not when the factory is built.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  public ApplicationVersionHelperFactory(javax.inject.Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ApplicationVersionHelper get() {
    return new ApplicationVersionHelper(applicationProvider.get());
  }

  public static ApplicationVersionHelperFactory create(javax.inject.Provider<Application> applicationProvider) {
    return new ApplicationVersionHelperFactory(applicationProvider);
  }
}
