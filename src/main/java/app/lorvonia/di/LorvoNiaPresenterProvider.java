/*
 * Adapts a provider of LorvoNiaPresenter into a provider of LorvoNiaActions. Each get() pulls a
 * presenter from the wrapped provider and returns whatever the module's providePresenter makes of
 * it.
 */
package app.lorvonia.di;

import app.lorvonia.presenter.LorvoNiaActions;
import app.lorvonia.presenter.LorvoNiaPresenter;

import javax.inject.Provider;

/**
 * Turns a LorvoNiaPresenter into the LorvoNiaActions exposed to the activity
 * through the module.
 */
public final class LorvoNiaPresenterProvider implements Provider {
   private final LorvoNiaModule component;
   private final Provider<LorvoNiaPresenter> presenterFactoryProvider;

   public LorvoNiaPresenterProvider(LorvoNiaModule component, Provider<LorvoNiaPresenter> presenterFactoryProvider) {
      this.component = component;
      this.presenterFactoryProvider = presenterFactoryProvider;
   }

   public static LorvoNiaPresenterProvider create(LorvoNiaModule component, Provider<LorvoNiaPresenter> presenterFactoryProvider) {
      return new LorvoNiaPresenterProvider(component, presenterFactoryProvider);
   }

   /**
    * Can be called directly with a ready presenter. checkNotNullFromProvides throws a
    * NullPointerException if providePresenter returns null.
    */
   public static LorvoNiaActions newInstance(LorvoNiaModule component, LorvoNiaPresenter presenter) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(component.providePresenter(presenter));
   }

   /**
    * This class does no caching of its own; DaggerLorvoNiaComponent wraps it in DoubleCheck.
    */
   @Override
   public LorvoNiaActions get() {
      return newInstance(this.component, this.presenterFactoryProvider.get());
   }
}
