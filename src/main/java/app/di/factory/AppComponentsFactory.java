/*
 * Builds a new IntermodalDisclaimerMapper on each request by taking one value from each of six
 * injected providers and passing them, in a fixed order, to the mapper's constructor. get()
 * gathers the values and hands them to the static provide(), which does the actual construction
 * and can be called with values already in hand. create() is a static equivalent of the
 * constructor. Nothing is cached, so every get() calls every provider once and returns a fresh
 * mapper.
 */
package app.di.factory;

import android.app.Application;
import android.content.res.Resources;

import app.auth.session.UserAccountPersisterHelper;
import app.payments.braintree.CardTypeMapper;
import app.payments.data.PaymentDataSource;

import io.dortatia.connect.utils.time.Clock;

public final class AppComponentsFactory
		implements javax.inject.Provider<IntermodalDisclaimerMapper> {
	private final javax.inject.Provider<Application> applicationProvider;

	private final javax.inject.Provider<Resources> resourcesProvider;

	private final javax.inject.Provider<Clock> utilsProvider;

	private final javax.inject.Provider<PaymentDataSource> networkProvider;

	private final javax.inject.Provider<CardTypeMapper> storageProvider;

	private final javax.inject.Provider<UserAccountPersisterHelper> analyticsProvider;

	public AppComponentsFactory(javax.inject.Provider<Application> applicationProvider,
			javax.inject.Provider<Resources> resourcesProvider,
			javax.inject.Provider<Clock> utilsProvider, javax.inject.Provider<PaymentDataSource> networkProvider,
			javax.inject.Provider<CardTypeMapper> storageProvider,
			javax.inject.Provider<UserAccountPersisterHelper> analyticsProvider) {
		this.applicationProvider = applicationProvider;
		this.resourcesProvider = resourcesProvider;
		this.utilsProvider = utilsProvider;
		this.networkProvider = networkProvider;
		this.storageProvider = storageProvider;
		this.analyticsProvider = analyticsProvider;
	}

	@Override
	public IntermodalDisclaimerMapper get() {
		// Provider order here must follow provide()'s parameter list: application, resources,
		// clock, payment data source, card type mapper, then account persister helper.
		return provide(applicationProvider.get(), resourcesProvider.get(),
				utilsProvider.get(), networkProvider.get(), storageProvider.get(),
				analyticsProvider.get());
	}

	public static AppComponentsFactory create(javax.inject.Provider<Application> applicationProvider,
			javax.inject.Provider<Resources> resourcesProvider,
			javax.inject.Provider<Clock> utilsProvider, javax.inject.Provider<PaymentDataSource> networkProvider,
			javax.inject.Provider<CardTypeMapper> storageProvider,
			javax.inject.Provider<UserAccountPersisterHelper> analyticsProvider) {
		return new AppComponentsFactory(applicationProvider, resourcesProvider,
				utilsProvider, networkProvider, storageProvider, analyticsProvider);
	}

	/**
	 * Passes its arguments to the constructor as given, with no checks, so a null argument reaches
	 * IntermodalDisclaimerMapper as is.
	 */
	public static IntermodalDisclaimerMapper provide(Application application,
			Resources resources, Clock clock, PaymentDataSource paymentDataSource,
			CardTypeMapper cardTypeMapper, UserAccountPersisterHelper userAccountPersisterHelper) {
		return new IntermodalDisclaimerMapper(application, resources, clock,
				paymentDataSource, cardTypeMapper, userAccountPersisterHelper);
	}
}
