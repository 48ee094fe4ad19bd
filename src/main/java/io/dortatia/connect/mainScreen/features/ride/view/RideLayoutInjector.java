package io.dortatia.connect.mainScreen.features.ride.view;

import app.ride.presenter.RidePresenterContract;

/**
 * Members-injector of {@link RideLayout}: stores the component's instances in the layout's injected
 * fields.
 */
public final class RideLayoutInjector {
  /**
   * Writes ridePresenter with no check, so the layout keeps the last value set.
   */
  public static void injectPresenter(RideLayout instance, RidePresenterContract ridePresenter) {
    instance.ridePresenter = ridePresenter;
  }

  private RideLayoutInjector() {}
}
