/*
 * Lets ActiveRideComponent fetch the module's view lazily and cache it with DoubleCheck.
 */
package app.lantatia.di;

import io.dortatia.connect.mainScreen.features.lantaTia.view.LantaTiaView;

/**
 * Supplies the LantaTiaView held by the module via getView(); nothing is stored here.
 */
public final class ActiveRideViewProvider implements javax.inject.Provider<LantaTiaView> {
  private final LantaTiaModule component;

  public ActiveRideViewProvider(LantaTiaModule component) {
    this.component = component;
  }

  public static ActiveRideViewProvider create(LantaTiaModule component) {
    return new ActiveRideViewProvider(component);
  }

  public static LantaTiaView provideView(LantaTiaModule instance) {
    // A null from getView() throws NullPointerException here instead of being passed to the
    // presenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }

  @Override
  public LantaTiaView get() {
    return provideView(component);
  }
}
