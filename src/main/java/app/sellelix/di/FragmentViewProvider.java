/*
 * Adapts SelleLixModule.getSelleLixView() to a Provider: every get() asks the module again and
 * throws NullPointerException if it returns null. Caching is left to whoever wraps it, as
 * SelleLixComponent does with DoubleCheck.
 */
package app.sellelix.di;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixView;

public final class FragmentViewProvider implements javax.inject.Provider<SelleLixView> {
  private final SelleLixModule module;

  public FragmentViewProvider(SelleLixModule module) {
    this.module = module;
  }

  @Override
  public SelleLixView get() {
    return provideView(module);
  }

  public static FragmentViewProvider create(SelleLixModule module) {
    return new FragmentViewProvider(module);
  }

  public static SelleLixView provideView(SelleLixModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getSelleLixView());
  }
}
