/*
 * Asks the module's provideUserFeedbackView() for the view on every get() and rejects null with
 * NullPointerException; UserFeedbackComponent caches the result through DoubleCheck.
 */
package app.userFeedback.injection;

import dagger.internal.Preconditions;

import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackView;

import javax.inject.Provider;

public final class UserFeedbackViewFactory implements Provider {
  private final UserFeedbackModule module;

  public UserFeedbackViewFactory(UserFeedbackModule moduleParam) {
    this.module = moduleParam;
  }

  public static UserFeedbackViewFactory create(UserFeedbackModule moduleParam) {
    return new UserFeedbackViewFactory(moduleParam);
  }

  /**
   * Takes no providers because the module method has no arguments.
   */
  public static UserFeedbackView provideView(UserFeedbackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserFeedbackView());
  }

  @Override
  public UserFeedbackView get() {
    return provideView(module);
  }
}
