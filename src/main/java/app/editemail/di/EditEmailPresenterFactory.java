/*
 * Adapts EditEmailModule.providePresenter to a Provider, converting the EditEmailPresenterImpl
 * built by the dependencies provider into the EditEmailPresenter interface that the fragment
 * receives.
 */
package app.editemail.di;

import app.editemail.presenter.EditEmailPresenter;
import app.editemail.presenter.EditEmailPresenterImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditEmailPresenterFactory implements Provider<EditEmailPresenter> {
  private final EditEmailModule component;

  private final Provider<EditEmailPresenterImpl> dependenciesProvider;

  public EditEmailPresenterFactory(
      EditEmailModule component, Provider<EditEmailPresenterImpl> dependenciesProvider) {
    this.component = component;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public EditEmailPresenter get() {
    // Asks the dependencies provider on each call, and that provider builds a new
    // EditEmailPresenterImpl each time; in the component, a DoubleCheck wrapper keeps this to one
    // call. A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        component.providePresenter(
            dependenciesProvider.get()));
  }

  /**
   * Static equivalent of the constructor, used by DaggerEditEmailComponent when wiring providers.
   */
  public static EditEmailPresenterFactory create(
      EditEmailModule component, Provider<EditEmailPresenterImpl> dependenciesProvider) {
    return new EditEmailPresenterFactory(component, dependenciesProvider);
  }

  /**
   * Proxies {@link EditEmailModule#providePresenter(EditEmailPresenterImpl)}.
   */
  public static EditEmailPresenter providePresenter(
      EditEmailModule instance, EditEmailPresenterImpl presenter) {
    // Static path for callers that already hold an EditEmailPresenterImpl; it applies the same
    // null check as get().
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
