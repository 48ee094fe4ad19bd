package app.ride.di;

import android.content.res.Resources;

import app.connect.session.ConnectSession;
import app.payments.braintree.CardTypeMapper;
import app.ride.mapping.RideModelMapper;

import io.dortatia.connect.utils.time.CalendarChecks;
import io.dortatia.connect.utils.time.Clock;
import io.dortatia.connect.utils.time.RelativeTimeFormatter;

/**
 * Builds a RideModelMapper through RideModule.createRideModelMapper, from six providers read at
 * the moment get() is called.
 */
public final class RideControllerFactory implements g.a.a {
	private final RideModule rideModule;

	private final g.a.a<Resources> resourcesProvider;

	private final g.a.a<CardTypeMapper> rideStringsProvider;

	private final g.a.a<Clock> connectivityProvider;

	private final g.a.a<RelativeTimeFormatter> errorReporterProvider;

	private final g.a.a<CalendarChecks> analyticsProvider;

	private final g.a.a<ConnectSession> localStorageProvider;

	/**
	 * The providers are stored as given and not read until get(), so their values can change
	 * between calls.
	 */
	public RideControllerFactory(RideModule rideModule, g.a.a<Resources> resourcesProvider, g.a.a<CardTypeMapper> rideStringsProvider, g.a.a<Clock> connectivityProvider, g.a.a<RelativeTimeFormatter> errorReporterProvider, g.a.a<CalendarChecks> analyticsProvider, g.a.a<ConnectSession> localStorageProvider) {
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
		// All six providers are read on every call, and a new mapper is asked of the module each
		// time.
		return provideController(rideModule, resourcesProvider.get(), rideStringsProvider.get(), connectivityProvider.get(), errorReporterProvider.get(), analyticsProvider.get(), localStorageProvider.get());
	}

	public static RideControllerFactory create(RideModule rideModule, g.a.a<Resources> resourcesProvider, g.a.a<CardTypeMapper> rideStringsProvider, g.a.a<Clock> connectivityProvider, g.a.a<RelativeTimeFormatter> errorReporterProvider, g.a.a<CalendarChecks> analyticsProvider, g.a.a<ConnectSession> localStorageProvider) {
		return new RideControllerFactory(rideModule, resourcesProvider, rideStringsProvider, connectivityProvider, errorReporterProvider, analyticsProvider, localStorageProvider);
	}

	/**
	 * The parameter names differ from the types they carry: the Clock arrives as
	 * connectivityHelper and CalendarChecks as clock. Pass the arguments in the declared order,
	 * not by name.
	 */
	public static RideModelMapper provideController(RideModule instance, Resources resources, CardTypeMapper rideStrings, Clock connectivityHelper, RelativeTimeFormatter localeProvider, CalendarChecks clock, ConnectSession localStorage) {
		return e.a.b.d(instance.createRideModelMapper(resources, rideStrings, connectivityHelper, localeProvider, clock, localStorage));
	}
}
