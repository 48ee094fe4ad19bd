package app.di;

import javax.inject.Provider;

import app.core.presenter.MainScreenPresenter;
import app.core.presenter.MainScreenPresenterImpl;

import dagger.internal.Preconditions;

/**
 * Adapts MainScreenModule.provideMainScreenPresenter to a Provider; each get() pulls a fresh
 * implementation from inputProvider unless the caller caches the result.
 */
public final class MainScreenPresenterFactory implements Provider<MainScreenPresenter> {
  private final MainScreenModule module;

  private final Provider<MainScreenPresenterImpl> inputProvider;

  public MainScreenPresenterFactory(MainScreenModule module, Provider<MainScreenPresenterImpl> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  public static MainScreenPresenterFactory create(MainScreenModule module, Provider<MainScreenPresenterImpl> inputProvider) {
    return new MainScreenPresenterFactory(module, inputProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static MainScreenPresenter createMainScreenPresenter(MainScreenModule instance, MainScreenPresenterImpl input) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideMainScreenPresenter(input));
  }

  @Override
  public MainScreenPresenter get() {
    return createMainScreenPresenter(module, inputProvider.get());
  }
}
