/*
 * Supplies the side menu's SideMenuView by calling the SideMenuModule's providesSideMenuView();
 * get() delegates to the static provide(), and checkNotNullFromProvides throws
 * NullPointerException if the module returns null.
 */
package app.di.sidemenu;

import io.dortatia.connect.mainScreen.features.sidemenu.view.SideMenuView;

public final class SideMenuLayoutProvider implements javax.inject.Provider<SideMenuView> {
	private final SideMenuModule injector;

	public SideMenuLayoutProvider(SideMenuModule injector) {
		this.injector = injector;
	}

	@Override
	public SideMenuView get() {
		return provide(injector);
	}

	public static SideMenuLayoutProvider create(SideMenuModule injector) {
		return new SideMenuLayoutProvider(injector);
	}

	public static SideMenuView provide(SideMenuModule injector) {
		return dagger.internal.Preconditions.checkNotNullFromProvides(injector.providesSideMenuView());
	}
}
