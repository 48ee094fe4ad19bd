/*
 * Supplies the RideDetailsView held by the RideModule and rejects null with a
 * NullPointerException; the module reference is its only state.
 */
package app.ride.di;

import io.dortatia.connect.mainScreen.features.ride.view.RideDetailsView;

public final class RideViewFactory implements javax.inject.Provider {
	private final RideModule rideModule;

	public RideViewFactory(RideModule rideModule) {
		this.rideModule = rideModule;
	}

	@Override
	public RideDetailsView get() {
		// Asks the module again on each call; the component caches the first answer.
		return provideRideView(rideModule);
	}

	public static RideViewFactory create(RideModule rideModule) {
		return new RideViewFactory(rideModule);
	}

	public static RideDetailsView provideRideView(RideModule instance) {
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getRideView());
	}
}
