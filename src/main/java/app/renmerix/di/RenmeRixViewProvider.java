/*
 * Supplies a RenmeRixView by calling the RenmeRixModule's getView on each get and rejecting a null
 * result with NullPointerException.
 */
package app.renmerix.di;

import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixView;

public final class RenmeRixViewProvider implements javax.inject.Provider<RenmeRixView> {
  private final RenmeRixModule module;

  public RenmeRixViewProvider(RenmeRixModule module) {
    this.module = module;
  }

  public static RenmeRixViewProvider create(RenmeRixModule module) {
    return new RenmeRixViewProvider(module);
  }

  public static RenmeRixView provideView(RenmeRixModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }

  /**
   * Uncached; the component wraps this provider in DoubleCheck.
   */
  @Override
  public RenmeRixView get() {
    return provideView(module);
  }
}
