package app.raltalor.di;

import io.dortatia.connect.userAccount.raltaLor.view.RaltaLorView;

import g.a.a;

/**
 * Supplies the RaltaLorView stored in the module.
 */
public final class RaltaLorViewProvider implements a {
   private final RaltaLorModule component;

   public RaltaLorViewProvider(RaltaLorModule component) {
      this.component = component;
   }

   public static RaltaLorViewProvider create(RaltaLorModule component) {
      return new RaltaLorViewProvider(component);
   }

   /**
    * The module's view is passed through e.a.b.d before it is returned.
    */
   public static RaltaLorView newInstance(RaltaLorModule component) {
      return e.a.b.d(component.getRaltaLorView());
   }

   @Override
   public RaltaLorView get() {
      return newInstance(this.component);
   }
}
