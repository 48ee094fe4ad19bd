/*
 * Adapts a RaltaLorPresenter provider into a WebViewScreen provider. Each get() takes a presenter
 * from the wrapped provider and returns the result of the module's providePresenter.
 */
package app.raltalor.di;

import app.raltalor.di2.RaltaLorPresenter;
import app.raltalor.di2.WebViewScreen;

import javax.inject.Provider;

/**
 * Turns a RaltaLorPresenter into the WebViewScreen the activity receives, through the module.
 */
public final class RaltaLorPresenterProvider implements Provider {
   private final RaltaLorModule component;
   private final Provider<RaltaLorPresenter> presenterProvider;

   public RaltaLorPresenterProvider(RaltaLorModule component, Provider<RaltaLorPresenter> presenterProvider) {
      this.component = component;
      this.presenterProvider = presenterProvider;
   }

   public static RaltaLorPresenterProvider create(RaltaLorModule component, Provider<RaltaLorPresenter> presenterProvider) {
      return new RaltaLorPresenterProvider(component, presenterProvider);
   }

   /**
    * Usable with an existing presenter. checkNotNullFromProvides throws a NullPointerException if
    * the module returns null.
    */
   public static WebViewScreen newInstance(RaltaLorModule component, RaltaLorPresenter presenter) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePresenter(presenter));
   }

   /**
    * Caches nothing itself; DaggerRaltaLorComponent wraps it in DoubleCheck.
    */
   @Override
   public WebViewScreen get() {
      return newInstance(this.component, this.presenterProvider.get());
   }
}
