/*
 * Creates the feedback mapper by passing the repository from its provider to the module's
 * createMapper, with no caching; UserFeedbackComponent caches the result with DoubleCheck.
 */
package app.userFeedback.injection;

import app.booking.places.UserFeedbackRepository;

import dagger.internal.Preconditions;

import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper;
import io.dortatia.connect.mainScreen.features.userFeedback.model.UserFeedbackViewModel;

import java.util.List;

import javax.inject.Provider;

public final class UserFeedbackMapperFactory implements Provider {
  private final UserFeedbackModule module;

  private final Provider<UserFeedbackRepository> userFeedbackRepositoryProvider;

  public UserFeedbackMapperFactory(UserFeedbackModule moduleParam,
      Provider<UserFeedbackRepository> userFeedbackRepositoryProviderParam) {
    this.module = moduleParam;
    this.userFeedbackRepositoryProvider = userFeedbackRepositoryProviderParam;
  }

  public static UserFeedbackMapperFactory create(UserFeedbackModule moduleParam,
      Provider<UserFeedbackRepository> userFeedbackRepositoryProviderParam) {
    return new UserFeedbackMapperFactory(moduleParam, userFeedbackRepositoryProviderParam);
  }

  /**
   * Static form for callers that already hold a repository; a null mapper from createMapper throws
   * NullPointerException through checkNotNullFromProvides.
   */
  public static BaseUserFeedbackMapper<List<UserFeedbackViewModel>> provideMapper(
      UserFeedbackModule instance, UserFeedbackRepository database) {
    return Preconditions.checkNotNullFromProvides(instance.createMapper(database));
  }

  /**
   * Resolves the repository first, so a failing parent lookup stops before createMapper is called.
   */
  @Override
  public BaseUserFeedbackMapper<List<UserFeedbackViewModel>> get() {
    return provideMapper(module, userFeedbackRepositoryProvider.get());
  }
}
