/*
 * Supplies a RxJava2CallAdapterFactory by delegating to
 * NetworkModule.provideRxJavaCallAdapterFactory, which takes no inputs, so only the module is
 * stored.
 */
package app.connect.network;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class CallAdapterFactory implements Provider<RxJava2CallAdapterFactory> {
  private final NetworkModule module;

  public CallAdapterFactory(NetworkModule module) {
    this.module = module;
  }

  public static CallAdapterFactory create(NetworkModule module) {
    return new CallAdapterFactory(module);
  }

  /**
   * Proxies {@link NetworkModule#provideRxJavaCallAdapterFactory()}.
   */
  public static RxJava2CallAdapterFactory provideCallAdapterFactory(NetworkModule instance) {
    // Throws NullPointerException if the module returns null. Nothing is cached here, so each
    // get() call repeats the module call.
    return Preconditions.checkNotNullFromProvides(instance.provideRxJavaCallAdapterFactory());
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideCallAdapterFactory(module);
  }
}
