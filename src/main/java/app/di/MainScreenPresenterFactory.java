/*
 * Converts a MainScreenPresenter into the MainScreenContract binding through
 * MainScreenModule.provideMainScreenPresenter. get() pulls a fresh input value each time and
 * stores nothing. The component caches the outcome by wrapping this in DoubleCheck.
 */
package app.di;

import javax.inject.Provider;

import app.core.presenter.MainScreenContract;
import app.core.presenter.MainScreenPresenter;

import dagger.internal.Preconditions;

public final class MainScreenPresenterFactory implements Provider<MainScreenContract> {
  private final MainScreenModule module;

  private final Provider<MainScreenPresenter> inputProvider;

  public MainScreenPresenterFactory(MainScreenModule module, Provider<MainScreenPresenter> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  public static MainScreenPresenterFactory create(MainScreenModule module, Provider<MainScreenPresenter> inputProvider) {
    return new MainScreenPresenterFactory(module, inputProvider);
  }

  /**
   * Can be called directly with a presenter; a null contract from the module raises
   * NullPointerException.
   */
  public static MainScreenContract createMainScreenPresenter(MainScreenModule instance, MainScreenPresenter input) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideMainScreenPresenter(input));
  }

  @Override
  public MainScreenContract get() {
    return createMainScreenPresenter(module, inputProvider.get());
  }
}
