/*
 * Turns a DeleteAccountPresenter into a DeleteAccountPresenterContract through the module's
 * providePresenter, rejecting null. Its no-argument get() always throws IllegalStateException, so
 * only the static create yields a value.
 */
package app.deleteaccount.di;

import app.deleteaccount.presenter.DeleteAccountPresenter;
import app.deleteaccount.presenter.DeleteAccountPresenterContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountFactory implements Provider<DeleteAccountPresenterContract> {
  @Override
  public DeleteAccountPresenterContract get() {
    throw new IllegalStateException("DeleteAccountModule_Companion_ProvidePresenterFactory is missing Dagger @Provides annotation. Did you pass the wrong module type to the generated Dagger component?");
  }

  public static DeleteAccountPresenterContract create(DeleteAccountModule module,
      DeleteAccountPresenter p1) {
    return Preconditions.checkNotNullFromProvides(module.providePresenter(p1));
  }
}
