/*
 * Supplies the DeleteAccountSuccessView held by a DeleteAccountSuccessModule, either through the
 * static getView or as a Provider that the component wraps in DoubleCheck.
 */
package app.deleteaccountsuccess.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.deleteAccountSuccess.view.DeleteAccountSuccessView;

public final class DeleteAccountSuccessViewFactory implements Provider<DeleteAccountSuccessView> {
  private final DeleteAccountSuccessModule module;

  public DeleteAccountSuccessViewFactory(DeleteAccountSuccessModule module) {
    this.module = module;
  }

  public static DeleteAccountSuccessViewFactory create(DeleteAccountSuccessModule module) {
    return new DeleteAccountSuccessViewFactory(module);
  }

  public static DeleteAccountSuccessView getView(DeleteAccountSuccessModule instance) {
    // Throws NullPointerException when the module's getView returns null.
    return Preconditions.checkNotNullFromProvides(instance.getView());
  }

  @Override
  public DeleteAccountSuccessView get() {
    // Asks the module on every call; the single view per component comes from the DoubleCheck
    // wrapper.
    return getView(module);
  }
}
