/*
 * Exposes the GoogleApiAvailability returned by SplashScreenModule.provideGoogleApiAvailability;
 * SplashScreenComponent wraps this provider in DoubleCheck, so the module is asked only once per
 * component.
 */
package app.splash.di;

import com.google.android.gms.common.GoogleApiAvailability;

import javax.inject.Provider;

public final class GoogleApiProvider implements Provider {
  private final SplashScreenModule module;

  public GoogleApiProvider(SplashScreenModule module) {
    this.module = module;
  }

  @Override 
  public GoogleApiAvailability get() {
    return provideGoogleApi(module);
  }

  public static GoogleApiProvider create(SplashScreenModule module) {
    return new GoogleApiProvider(module);
  }

  public static GoogleApiAvailability provideGoogleApi(SplashScreenModule module) {
    // A null from the module turns into a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGoogleApiAvailability());
  }
}
