/*
 * Supplies the ObveVanComponentHost by calling getObveVanView() on the held module on every get(),
 * and throws when the module returns null. ObveVanComponent wraps this factory in DoubleCheck, so
 * the module is asked only once per component.
 */
package obvevan.component;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanComponentHost;

public final class ObveVanViewFactory implements Provider {
  private final ObveVanModule component;

  public ObveVanViewFactory(ObveVanModule component) {
    this.component = component;
  }

  public static ObveVanViewFactory create(ObveVanModule component) {
    return new ObveVanViewFactory(component);
  }

  public static ObveVanComponentHost provideView(ObveVanModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getObveVanView());
  }

  @Override
  public ObveVanComponentHost get() {
    return provideView(component);
  }
}
