/*
 * Adapts DeleteAccountSuccessModule.providePresenter to the Provider interface, turning a concrete
 * DeleteAccountSuccessPresenter into the DeleteAccountSuccessActions that the fragment receives.
 */
package app.deleteaccountsuccess.di;

import app.deleteaccountsuccess.presenter.DeleteAccountSuccessActions;
import app.deleteaccountsuccess.presenter.DeleteAccountSuccessPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountSuccessPresenterFactory
    implements Provider<DeleteAccountSuccessActions> {
  private final DeleteAccountSuccessModule module;

  private final Provider<DeleteAccountSuccessPresenter> presenterProvider;

  public DeleteAccountSuccessPresenterFactory(
      DeleteAccountSuccessModule module,
      Provider<DeleteAccountSuccessPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static form called directly by the component with an already built presenter; it throws
   * NullPointerException if the module returns null.
   */
  public static DeleteAccountSuccessActions providePresenter(
      DeleteAccountSuccessModule instance, DeleteAccountSuccessPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }

  @Override
  public DeleteAccountSuccessActions get() {
    // Takes a presenter from presenterProvider on every call, so any reuse depends on that
    // provider.
    return providePresenter(module, presenterProvider.get());
  }
}
