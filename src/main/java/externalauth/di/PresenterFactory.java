/*
 * Turns the ExternalAuthPresenterImpl from another provider into the ExternalAuthPresenter
 * interface by passing it through ExternalAuthModule.provideExternalAuthPresenter. Each get asks
 * the impl provider first and caches nothing, so how often an impl is built depends on the
 * callers; in the component an outer DoubleCheck limits this to once.
 */
package externalauth.di;

import externalauth.presenter.ExternalAuthPresenter;
import externalauth.presenter.ExternalAuthPresenterImpl;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Provider<ExternalAuthPresenter> {
  private final ExternalAuthModule module;

  private final Provider<ExternalAuthPresenterImpl> presenterProvider;

  public PresenterFactory(ExternalAuthModule module, Provider<ExternalAuthPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static PresenterFactory create(ExternalAuthModule module, Provider<ExternalAuthPresenterImpl> presenterProvider) {
    return new PresenterFactory(module, presenterProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException rather than a null presenter.
   */
  public static ExternalAuthPresenter providePresenter(ExternalAuthModule instance, ExternalAuthPresenterImpl presenterImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAuthPresenter(presenterImpl));
  }

  @Override
  public ExternalAuthPresenter get() {
    return providePresenter(module, presenterProvider.get());
  }
}
