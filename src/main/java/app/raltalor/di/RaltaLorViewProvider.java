/*
 * Exposes the module's view through the Provider interface.
 */
package app.raltalor.di;

import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorView;

import javax.inject.Provider;

/**
 * Supplies the RaltaLorView stored in the module.
 */
public final class RaltaLorViewProvider implements Provider {
   private final RaltaLorModule component;

   public RaltaLorViewProvider(RaltaLorModule component) {
      this.component = component;
   }

   public static RaltaLorViewProvider create(RaltaLorModule component) {
      return new RaltaLorViewProvider(component);
   }

   /**
    * Queries the module on each call and throws a NullPointerException on null.
    * DaggerRaltaLorComponent caches the result through DoubleCheck.
    */
   public static RaltaLorView newInstance(RaltaLorModule component) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(component.getRaltaLorView());
   }

   @Override
   public RaltaLorView get() {
      return newInstance(this.component);
   }
}
