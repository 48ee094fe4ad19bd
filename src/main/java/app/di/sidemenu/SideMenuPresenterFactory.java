/*
 * Turns a SideMenuPresenterImpl into the SideMenuContract by passing it to the module's
 * asPresenter(). get() first resolves the implementation from its provider, then delegates to the
 * static provide(), which throws NullPointerException through checkNotNullFromProvides if the
 * module returns null. Each get() repeats both steps and caches nothing itself.
 */
package app.di.sidemenu;

import app.di.sidemenu2.SideMenuContract;
import app.di.sidemenu2.SideMenuPresenterImpl;

public final class SideMenuPresenterFactory implements javax.inject.Provider<SideMenuContract> {
	private final SideMenuModule injector;

	private final javax.inject.Provider<SideMenuPresenterImpl> viewProvider;

	public SideMenuPresenterFactory(SideMenuModule injector,
			javax.inject.Provider<SideMenuPresenterImpl> viewProvider) {
		this.injector = injector;
		this.viewProvider = viewProvider;
	}

	@Override
	public SideMenuContract get() {
		return provide(injector, viewProvider.get());
	}

	public static SideMenuPresenterFactory create(SideMenuModule injector,
			javax.inject.Provider<SideMenuPresenterImpl> viewProvider) {
		return new SideMenuPresenterFactory(injector, viewProvider);
	}

	public static SideMenuContract provide(SideMenuModule injector,
			SideMenuPresenterImpl view) {
		return dagger.internal.Preconditions.checkNotNullFromProvides(injector.asPresenter(view));
	}
}
