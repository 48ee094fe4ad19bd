package app.di.sidemenu;

import app.di.sidemenu2.SideMenuContract;
import app.di.sidemenu2.SideMenuPresenterImpl;

/**
 * Adapts the module's asPresenter so a SideMenuContract can be requested from a provider.
 */
public final class SideMenuPresenterFactory implements g.a.a<SideMenuContract> {
	private final SideMenuModule injector;

	private final g.a.a<SideMenuPresenterImpl> viewProvider;

	public SideMenuPresenterFactory(SideMenuModule injector,
			g.a.a<SideMenuPresenterImpl> viewProvider) {
		this.injector = injector;
		this.viewProvider = viewProvider;
	}

	@Override
	public SideMenuContract get() {
		return provide(injector, viewProvider.get());
	}

	public static SideMenuPresenterFactory create(SideMenuModule injector,
			g.a.a<SideMenuPresenterImpl> viewProvider) {
		return new SideMenuPresenterFactory(injector, viewProvider);
	}

	public static SideMenuContract provide(SideMenuModule injector,
			SideMenuPresenterImpl view) {
		// The module result passes through e.a.b.d before it is returned.
		return e.a.b.d(injector.asPresenter(view));
	}
}
