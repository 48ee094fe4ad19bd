/*
 * Asks the module for the QuariRixView on each get() and rejects a null view with
 * NullPointerException; QuariRixComponent caches the result through DoubleCheck.
 */
package app.quariRix.injection;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixView;

import javax.inject.Provider;

public final class QuariRixViewFactory implements Provider {
  private final QuariRixModule module;

  public QuariRixViewFactory(QuariRixModule moduleParam) {
    this.module = moduleParam;
  }

  public static QuariRixViewFactory create(QuariRixModule moduleParam) {
    return new QuariRixViewFactory(moduleParam);
  }

  /**
   * Needs no other providers because provideView() takes no arguments.
   */
  public static QuariRixView provideView(QuariRixModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }

  @Override
  public QuariRixView get() {
    return provideView(module);
  }
}
