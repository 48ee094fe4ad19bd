/*
 * Hands out one shared provider, built lazily by the holder class on first use, whose get()
 * constructs a new IntervalTimer on every call.
 */
package app.cache.provider;

public final class CacheProvider implements javax.inject.Provider<IntervalTimer> {
  @Override
  public IntervalTimer get() {
    return provideCache();
  }

  public static CacheProvider create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntervalTimer provideCache() {
    return new IntervalTimer();
  }

  private static final class InstanceHolder {
    private static final CacheProvider INSTANCE = new CacheProvider();
  }
}
