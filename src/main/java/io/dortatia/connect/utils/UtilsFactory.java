package io.dortatia.connect.utils;

/**
 * Constructor-injection factory of FeatureToggle, which takes no dependencies.
 */
public final class UtilsFactory implements javax.inject.Provider<FeatureToggle> {
  @Override
  public FeatureToggle get() {
    // Every get() returns a new FeatureToggle; nothing is shared between calls.
    return new FeatureToggle();
  }

  public static UtilsFactory create() {
    return new UtilsFactory();
  }
}
