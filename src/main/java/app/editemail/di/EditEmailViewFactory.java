/*
 * Exposes EditEmailModule.getView as a Provider<EditEmailView>, and throws NullPointerException
 * when the module returns null.
 */
package app.editemail.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editEmail.view.EditEmailView;

public final class EditEmailViewFactory implements Provider<EditEmailView> {
  private final EditEmailModule component;

  public EditEmailViewFactory(EditEmailModule component) {
    this.component = component;
  }

  @Override
  public EditEmailView get() {
    // Calls the module every time; DaggerEditEmailComponent wraps this factory in DoubleCheck so
    // that one view is shared per component.
    return Preconditions.checkNotNullFromProvides(component.getView());
  }

  public static EditEmailViewFactory create(EditEmailModule component) {
    return new EditEmailViewFactory(component);
  }

  /**
   * Proxies {@link EditEmailModule#getView()}.
   */
  public static EditEmailView getView(EditEmailModule instance) {
    // Static form with the same null check, for callers without a factory instance.
    return Preconditions.checkNotNullFromProvides(instance.getView());
  }
}
