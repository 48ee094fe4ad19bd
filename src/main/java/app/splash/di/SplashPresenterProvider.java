/*
 * Exposes a SplashPresenterImpl as the SplashPresenter interface through
 * SplashScreenModule.provideSplashPresenter. In SplashScreenComponent this provider is wrapped in
 * DoubleCheck, so the module call and the SplashPresenterImpl lookup happen once per component,
 * even though the splashPresenter provider it draws on is not wrapped there.
 */
package app.splash.di;

import app.splash.presenter.SplashPresenter;
import app.splash.presenter.SplashPresenterImpl;

import javax.inject.Provider;

public final class SplashPresenterProvider implements Provider {
  private final SplashScreenModule module;
  private final Provider<SplashPresenterImpl> userRepository;

  public SplashPresenterProvider(SplashScreenModule module,
                                  Provider<SplashPresenterImpl> userRepository) {
    this.module = module;
    this.userRepository = userRepository;
  }

  @Override 
  public SplashPresenter get() {
    return providePresenter(module, userRepository.get());
  }

  public static SplashPresenterProvider create(SplashScreenModule module,
                                                Provider<SplashPresenterImpl> userRepository) {
    return new SplashPresenterProvider(module, userRepository);
  }

  public static SplashPresenter providePresenter(SplashScreenModule module,
                                                 SplashPresenterImpl userRepository) {
    // checkNotNullFromProvides turns a null presenter from the module into a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSplashPresenter(userRepository));
  }
}
