/*
 * Supplies a Retrofit GsonConverterFactory built by NetworkModule.provideGsonConverterFactory from
 * a Gson that is taken from its provider at get() time.
 */
package app.connect.network;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class ConverterFactoryProvider implements Provider<GsonConverterFactory> {
  private final NetworkModule module;

  private final Provider<Gson> gsonProvider;

  public ConverterFactoryProvider(NetworkModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  public static ConverterFactoryProvider create(NetworkModule module, Provider<Gson> gsonProvider) {
    return new ConverterFactoryProvider(module, gsonProvider);
  }

  /**
   * Proxies {@link NetworkModule#provideGsonConverterFactory(Gson)}.
   */
  public static GsonConverterFactory provideConverterFactory(NetworkModule instance, Gson gsonProvider) {
    // Rejects a null module result with a NullPointerException. Callers that already own a Gson
    // can call this static method directly and bypass the stored providers.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory(gsonProvider));
  }

  @Override
  public GsonConverterFactory get() {
    return provideConverterFactory(module, gsonProvider.get());
  }
}
