/*
 * Supplies the DeleteAccountView held by a DeleteAccountModule, from an instance bound to one
 * module or from the static providePresenter. Each call reads getDeleteAccountView() again and
 * throws NullPointerException on null, so any caching is left to the caller's wrapper.
 */
package app.deleteaccount.di;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccount.view.DeleteAccountView;

import javax.inject.Provider;

public final class DeleteAccountPresenterFactory implements Provider<DeleteAccountView> {
  private final DeleteAccountModule module;

  public DeleteAccountPresenterFactory(DeleteAccountModule module) {
    this.module = module;
  }

  @Override
  public DeleteAccountView get() {
    return providePresenter(module);
  }

  public static DeleteAccountPresenterFactory create(DeleteAccountModule module) {
    return new DeleteAccountPresenterFactory(module);
  }

  public static DeleteAccountView providePresenter(DeleteAccountModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDeleteAccountView());
  }
}
