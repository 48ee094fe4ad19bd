/*
 * Turns a RidePresenter into the RidePresenterContract that layouts receive, through the module's
 * bindPresenter. Each get() pulls a new presenter from its provider, so the component's
 * DoubleCheck wrapper is what keeps a single contract.
 */
package app.ride.di;

import app.ride.presenter.RidePresenter;
import app.ride.presenter.RidePresenterContract;

public final class RideRouterFactory implements javax.inject.Provider {
	private final RideModule rideModule;

	private final javax.inject.Provider<RidePresenter> ridePresenterProvider;

	public RideRouterFactory(RideModule rideModule, javax.inject.Provider<RidePresenter> ridePresenterProvider) {
		this.rideModule = rideModule;
		this.ridePresenterProvider = ridePresenterProvider;
	}

	@Override
	public RidePresenterContract get() {
		return provideRideRouter(rideModule, ridePresenterProvider.get());
	}

	public static RideRouterFactory create(RideModule rideModule, javax.inject.Provider<RidePresenter> ridePresenterProvider) {
		return new RideRouterFactory(rideModule, ridePresenterProvider);
	}

	public static RidePresenterContract provideRideRouter(RideModule instance, RidePresenter ridePresenter) {
		// A null from bindPresenter throws a NullPointerException here.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.bindPresenter(ridePresenter));
	}
}
