/*
 * Supplies the InputMethodManager from AppModule.getInputMethodManager. Each get() calls the
 * module again, so the component wraps this factory in DoubleCheck to keep one instance; a null
 * result throws NullPointerException.
 */
package io.dortatia.connect.base.di;

import android.view.inputmethod.InputMethodManager;

public final class InputMethodManagerFactory implements javax.inject.Provider<InputMethodManager> {
  private final AppModule module;

  public InputMethodManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public InputMethodManager get() {
    return provideInputMethodManager(module);
  }

  public static InputMethodManagerFactory create(AppModule module) {
    return new InputMethodManagerFactory(module);
  }

  public static InputMethodManager provideInputMethodManager(AppModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getInputMethodManager());
  }
}
