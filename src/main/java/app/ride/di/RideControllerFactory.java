/*
 * Creates the RideModelMapper by collecting six inputs from their providers and passing them, with
 * the RideModule, to the module's createRideModelMapper. It holds providers rather than values, so
 * nothing is resolved until get() is called. The component wraps this factory in a double-checked
 * provider, and that wrapper is what limits construction to one mapper per component.
 */
package app.ride.di;

import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.payments.braintree.CardTypeMapper;
import app.ride.mapping.RideModelMapper;

import io.dortatia.connect.utils.time.CalendarChecks;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;

public final class RideControllerFactory implements javax.inject.Provider {
	private final RideModule rideModule;

	private final javax.inject.Provider<Resources> resourcesProvider;

	private final javax.inject.Provider<CardTypeMapper> rideStringsProvider;

	private final javax.inject.Provider<Clock> connectivityProvider;

	private final javax.inject.Provider<RelativeTimeFormatter> errorReporterProvider;

	/**
	 * Supplies the CalendarChecks value, which is passed as the clock argument of
	 * provideController; the component fills it with ExecutorModule.create().
	 */
	private final javax.inject.Provider<CalendarChecks> analyticsProvider;

	private final javax.inject.Provider<ConnectSession> localStorageProvider;

	public RideControllerFactory(RideModule rideModule, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<CardTypeMapper> rideStringsProvider, javax.inject.Provider<Clock> connectivityProvider, javax.inject.Provider<RelativeTimeFormatter> errorReporterProvider, javax.inject.Provider<CalendarChecks> analyticsProvider, javax.inject.Provider<ConnectSession> localStorageProvider) {
		this.rideModule = rideModule;
		this.resourcesProvider = resourcesProvider;
		this.rideStringsProvider = rideStringsProvider;
		this.connectivityProvider = connectivityProvider;
		this.errorReporterProvider = errorReporterProvider;
		this.analyticsProvider = analyticsProvider;
		this.localStorageProvider = localStorageProvider;
	}

	@Override
	public RideModelMapper get() {
		return provideController(rideModule, resourcesProvider.get(), rideStringsProvider.get(), connectivityProvider.get(), errorReporterProvider.get(), analyticsProvider.get(), localStorageProvider.get());
	}

	/**
	 * Static entry point used by the component; it does the same as the constructor.
	 */
	public static RideControllerFactory create(RideModule rideModule, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<CardTypeMapper> rideStringsProvider, javax.inject.Provider<Clock> connectivityProvider, javax.inject.Provider<RelativeTimeFormatter> errorReporterProvider, javax.inject.Provider<CalendarChecks> analyticsProvider, javax.inject.Provider<ConnectSession> localStorageProvider) {
		return new RideControllerFactory(rideModule, resourcesProvider, rideStringsProvider, connectivityProvider, errorReporterProvider, analyticsProvider, localStorageProvider);
	}

	/**
	 * Works without a factory when the inputs are already resolved. If createRideModelMapper
	 * returns null, this throws a NullPointerException instead of returning it.
	 */
	public static RideModelMapper provideController(RideModule instance, Resources resources, CardTypeMapper rideStrings, Clock connectivityHelper, RelativeTimeFormatter localeProvider, CalendarChecks clock, ConnectSession localStorage) {
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createRideModelMapper(resources, rideStrings, connectivityHelper, localeProvider, clock, localStorage));
	}
}
