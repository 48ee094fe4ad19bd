package app.splash.di;

import app.splash.presenter.SplashPresenter;
import app.splash.presenter.SplashPresenterImpl;

import g.a.a;

/**
 * Adapts a SplashPresenterImpl provider to the SplashPresenter type through the module. The field
 * named userRepository holds the presenter implementation.
 */
public final class SplashPresenterProvider implements a {
  private final SplashScreenModule module;
  private final a<SplashPresenterImpl> userRepository;

  public SplashPresenterProvider(SplashScreenModule module,
                                  a<SplashPresenterImpl> userRepository) {
    this.module = module;
    this.userRepository = userRepository;
  }

  @Override 
  public SplashPresenter get() {
    // A new implementation may be resolved on every call unless the caller wraps this provider, as
    // the component does.
    return providePresenter(module, userRepository.get());
  }

  public static SplashPresenterProvider create(SplashScreenModule module,
                                                a<SplashPresenterImpl> userRepository) {
    return new SplashPresenterProvider(module, userRepository);
  }

  public static SplashPresenter providePresenter(SplashScreenModule module,
                                                 SplashPresenterImpl userRepository) {
    // The module result passes through e.a.b.d before it is returned.
    return e.a.b.d(module.provideSplashPresenter(userRepository));
  }
}
