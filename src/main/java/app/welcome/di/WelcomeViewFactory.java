/*
 * Supplies WelcomeView values by asking the module on every get(); WelcomeComponents wraps it in
 * DoubleCheck to keep a single view per component.
 */
package app.welcome.di;

import io.dortatia.connect.userAccount.welcome.view.WelcomeView;

import javax.inject.Provider;

public final class WelcomeViewFactory implements Provider<WelcomeView> {
  private final WelcomeModule component;

  public WelcomeViewFactory(WelcomeModule component) {
    this.component = component;
  }

  public static WelcomeViewFactory create(WelcomeModule component) {
    return new WelcomeViewFactory(component);
  }

  public static WelcomeView newInstance(WelcomeModule component) {
    // A null from provideWelcomeView() throws NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideWelcomeView());
  }

  @Override
  public WelcomeView get() {
    return newInstance(component);
  }
}
