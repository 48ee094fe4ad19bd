/*
 * Keeps two providers and asks each for its value on every get(), so those providers decide
 * whether helpers share one AppConfig and Clock. newInstance builds the helper from values already
 * in hand, and create only wraps the constructor.
 */
package io.dortatia.connect.utils.feedback;

import app.config.AppConfig;
import io.dortatia.connect.utils.time.Clock;
import javax.inject.Provider;

/**
 * Constructor-injection factory of {@link UserFeedbackTimeSpanHelper}; each get() builds a new
 * helper from the current config and clock.
 */
public final class UserFeedbackTimeSpanHelperFactory implements Provider<UserFeedbackTimeSpanHelper> {
  private final Provider<AppConfig> appConfigProvider;

  private final Provider<Clock> clockProvider;

  public UserFeedbackTimeSpanHelperFactory(Provider<AppConfig> appConfigProvider,
      Provider<Clock> clockProvider) {
    this.appConfigProvider = appConfigProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public UserFeedbackTimeSpanHelper get() {
    // The config provider is called before the clock provider.
    return newInstance(appConfigProvider.get(), clockProvider.get());
  }

  public static UserFeedbackTimeSpanHelperFactory create(Provider<AppConfig> appConfigProvider,
      Provider<Clock> clockProvider) {
    return new UserFeedbackTimeSpanHelperFactory(appConfigProvider, clockProvider);
  }

  public static UserFeedbackTimeSpanHelper newInstance(AppConfig appConfig, Clock clock) {
    return new UserFeedbackTimeSpanHelper(appConfig, clock);
  }
}
