/*
 * Turns a UserFeedbackRepositoryImpl into the UserFeedbackRepository interface through
 * MainScreenModule.provideFeedbackInteractor. Each get() asks the input provider for a new
 * implementation value and keeps nothing itself. The component adds caching with DoubleCheck.
 */
package app.di;

import javax.inject.Provider;

import app.booking.places.UserFeedbackRepository;
import app.booking.places.UserFeedbackRepositoryImpl;

import dagger.internal.Preconditions;

public final class FeedbackInteractorFactory implements Provider<UserFeedbackRepository> {
  private final MainScreenModule module;

  private final Provider<UserFeedbackRepositoryImpl> inputProvider;

  public FeedbackInteractorFactory(MainScreenModule module, Provider<UserFeedbackRepositoryImpl> inputProvider) {
    this.module = module;
    this.inputProvider = inputProvider;
  }

  public static FeedbackInteractorFactory create(MainScreenModule module, Provider<UserFeedbackRepositoryImpl> inputProvider) {
    return new FeedbackInteractorFactory(module, inputProvider);
  }

  /**
   * Usable directly with a ready implementation; a null result from the module throws
   * NullPointerException.
   */
  public static UserFeedbackRepository createFeedbackInteractor(MainScreenModule instance, UserFeedbackRepositoryImpl input) {

    return Preconditions.checkNotNullFromProvides(
        instance.provideFeedbackInteractor(input));
  }

  @Override
  public UserFeedbackRepository get() {
    return createFeedbackInteractor(module, inputProvider.get());
  }
}
