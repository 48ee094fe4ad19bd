/*
 * Adapts EditNameModule.getEditNameView() to a Provider: every get() asks the module again and
 * throws NullPointerException if it returns null. Caching is left to whoever wraps it, as
 * EditNameComponent does with DoubleCheck.
 */
package app.name.component;

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.editName.view.EditNameView;

public final class FragmentViewProvider implements javax.inject.Provider<EditNameView> {
  private final EditNameModule module;

  public FragmentViewProvider(EditNameModule module) {
    this.module = module;
  }

  @Override
  public EditNameView get() {
    return provideView(module);
  }

  public static FragmentViewProvider create(EditNameModule module) {
    return new FragmentViewProvider(module);
  }

  public static EditNameView provideView(EditNameModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getEditNameView());
  }
}
