/*
 * Adapts the module's providePresenter method into a Provider of ObveVanActions. get() resolves an
 * ObveVanPresenter from presenterSource and hands it to the module, which chooses the object that
 * is exposed. No caching happens here; ObveVanComponent adds it by wrapping this factory in
 * DoubleCheck.
 */
package obvevan.component;

import app.obvevan.di.ObveVanActions;
import app.obvevan.di.ObveVanPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the concrete presenter as ObveVanActions through the module's
 * providePresenter method.
 */
public final class ObveVanPresenterFactory implements Provider {
  private final ObveVanModule component;

  private final Provider<ObveVanPresenter> presenterSource;

  public ObveVanPresenterFactory(ObveVanModule component,
                                             Provider<ObveVanPresenter> presenterSource) {
    this.component = component;
    this.presenterSource = presenterSource;
  }

  public static ObveVanPresenterFactory create(ObveVanModule component,
                                                           Provider<ObveVanPresenter> presenterSource) {
    return new ObveVanPresenterFactory(component, presenterSource);
  }

  /**
   * If the module's providePresenter returns null, checkNotNullFromProvides throws instead of
   * returning null.
   */
  public static ObveVanActions providePresenter(ObveVanModule instance, ObveVanPresenter source) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(source));
  }

  @Override
  public ObveVanActions get() {
    return providePresenter(component, presenterSource.get());
  }
}
