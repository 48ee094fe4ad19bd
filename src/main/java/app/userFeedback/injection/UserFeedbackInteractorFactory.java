/*
 * Turns a UserFeedbackPresenter from an upstream provider into the UserFeedbackPresenterContract
 * returned by the module's providePresenter, caching nothing itself; UserFeedbackComponent wraps
 * it in DoubleCheck so this runs once per component.
 */
package app.userFeedback.injection;

import f.a.a.j.c.s.feedback.UserFeedbackPresenter;
import f.a.a.j.c.s.feedback.UserFeedbackPresenterContract;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserFeedbackInteractorFactory implements Provider {
  private final UserFeedbackModule module;

  private final Provider<UserFeedbackPresenter> userFeedbackPresenterProvider;

  public UserFeedbackInteractorFactory(UserFeedbackModule moduleParam,
      Provider<UserFeedbackPresenter> userFeedbackPresenterProviderParam) {
    this.module = moduleParam;
    this.userFeedbackPresenterProvider = userFeedbackPresenterProviderParam;
  }

  public static UserFeedbackInteractorFactory create(UserFeedbackModule moduleParam,
      Provider<UserFeedbackPresenter> userFeedbackPresenterProviderParam) {
    return new UserFeedbackInteractorFactory(moduleParam, userFeedbackPresenterProviderParam);
  }

  /**
   * A null from providePresenter throws NullPointerException through checkNotNullFromProvides
   * instead of being returned.
   */
  public static UserFeedbackPresenterContract provideInteractor(UserFeedbackModule instance,
      UserFeedbackPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }

  /**
   * Resolves the upstream presenter anew on every call.
   */
  @Override
  public UserFeedbackPresenterContract get() {
    return provideInteractor(module, userFeedbackPresenterProvider.get());
  }
}
