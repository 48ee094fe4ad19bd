/*
 * Supplies the AutocompleteView held by an AutocompleteModule, reading module.getView() on every
 * get() and throwing NullPointerException if it returns null; the autocomplete component caches
 * the result through DoubleCheck.
 */
package app.autocomplete.di;

import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteView;

public final class AutocompleteViewFactory implements javax.inject.Provider {
  private final AutocompleteModule module;

  public AutocompleteViewFactory(AutocompleteModule module) {
    this.module = module;
  }

  public static AutocompleteViewFactory create(AutocompleteModule module) {
    return new AutocompleteViewFactory(module);
  }

  public static AutocompleteView provideView(AutocompleteModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getView());
  }

  @Override
  public AutocompleteView get() {
    return provideView(module);
  }
}
