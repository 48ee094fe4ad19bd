/*
 * Turns an AutocompletePresenter into the AutocompleteContract by handing it to
 * AutocompleteModule.providePresenter. get() first pulls a presenter from its Provider, so with an
 * uncached Provider each call wraps a newly built presenter.
 */
package app.autocomplete.di;

import app.autocomplete.presenter.AutocompleteContract;
import app.autocomplete.presenter.AutocompletePresenter;

public final class AutocompleteRepositoryFactory implements javax.inject.Provider {
  private final AutocompleteModule module;

  private final javax.inject.Provider<AutocompletePresenter> interactorProvider;

  public AutocompleteRepositoryFactory(AutocompleteModule module,
      javax.inject.Provider<AutocompletePresenter> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  public static AutocompleteRepositoryFactory create(AutocompleteModule module,
      javax.inject.Provider<AutocompletePresenter> interactorProvider) {
    return new AutocompleteRepositoryFactory(module, interactorProvider);
  }

  public static AutocompleteContract provideRepository(AutocompleteModule instance,
      AutocompletePresenter interactor) {
    // Delegates to the module's providePresenter, and a null result throws NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(interactor));
  }

  @Override
  public AutocompleteContract get() {
    return provideRepository(module, interactorProvider.get());
  }
}
