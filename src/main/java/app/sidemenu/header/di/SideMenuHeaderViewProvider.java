/*
 * Supplies a SideMenuHeaderView by calling the SideMenuHeaderModule's getView on each request and
 * throwing NullPointerException if it returns null.
 */
package app.sidemenu.header.di;

import io.dortatia.connect.mainScreen.features.sidemenu.sidemenuHeader.view.SideMenuHeaderView;

public final class SideMenuHeaderViewProvider implements javax.inject.Provider<SideMenuHeaderView> {
  private final SideMenuHeaderModule module;

  public SideMenuHeaderViewProvider(SideMenuHeaderModule module) {
    this.module = module;
  }

  public static SideMenuHeaderViewProvider create(SideMenuHeaderModule module) {
    return new SideMenuHeaderViewProvider(module);
  }

  public static SideMenuHeaderView provideView(SideMenuHeaderModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }

  /**
   * No caching here; the component wraps this provider in DoubleCheck, so the view is fetched once
   * per component.
   */
  @Override
  public SideMenuHeaderView get() {
    return provideView(module);
  }
}
