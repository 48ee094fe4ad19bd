/*
 * Lets the module's view be requested through the Provider interface.
 */
package app.lorvonia.di;

import io.dortatia.connect.userAccount.lorvoNia.view.LorvoNiaView;

import javax.inject.Provider;

/**
 * Supplies the LorvoNiaView held by the module.
 */
public final class LorvoNiaViewProvider implements Provider {
   private final LorvoNiaModule component;

   public LorvoNiaViewProvider(LorvoNiaModule component) {
      this.component = component;
   }

   public static LorvoNiaViewProvider create(LorvoNiaModule component) {
      return new LorvoNiaViewProvider(component);
   }

   /**
    * The module is asked again on every call, and a null result raises a NullPointerException.
    * DaggerLorvoNiaComponent caches the result through DoubleCheck.
    */
   public static LorvoNiaView newInstance(LorvoNiaModule component) {
      return dagger.internal.Preconditions.checkNotNullFromProvides(component.getLorvoNiaView());
   }

   @Override
   public LorvoNiaView get() {
      return newInstance(this.component);
   }
}
