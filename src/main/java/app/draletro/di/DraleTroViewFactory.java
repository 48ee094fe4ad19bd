/*
 * Builds no view itself; DraleTroComponents wraps it in DoubleCheck so that one component keeps a
 * single view.
 */
package app.draletro.di;

import io.dortatia.connect.userAccount.draleTro.view.DraleTroView;

import javax.inject.Provider;

/**
 * Provider that asks the module for its DraleTroView on every get().
 */
public final class DraleTroViewFactory implements Provider<DraleTroView> {
  private final DraleTroModule component;

  public DraleTroViewFactory(DraleTroModule component) {
    this.component = component;
  }

  public static DraleTroViewFactory create(DraleTroModule component) {
    return new DraleTroViewFactory(component);
  }

  public static DraleTroView newInstance(DraleTroModule component) {
    // A null from provideDraleTroView() throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideDraleTroView());
  }

  @Override
  public DraleTroView get() {
    return newInstance(component);
  }
}
