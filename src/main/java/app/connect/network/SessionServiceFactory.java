/*
 * Supplies a PassengerRetrofitService from the same four inputs that RemoteRepositoryFactory uses
 * (an OkHttpClient, GsonConverterFactory, RxJava2CallAdapterFactory and ServerConfig), but hands
 * them to NetworkModule.providePassengerRetrofitService. Each get() resolves all four providers
 * afresh and asks the module again, keeping nothing between calls. SessionStoreFactory consumes
 * this type to build a PassengerRepository.
 */
package app.connect.network;

import app.config.ServerConfig;

import app.passenger.remote.PassengerRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public final class SessionServiceFactory implements Provider<PassengerRetrofitService> {
  private final NetworkModule module;

  /**
   * The client comes from whatever provider is passed in at creation; this class does not choose
   * between the two OkHttpClient factories in the package.
   */
  private final Provider<OkHttpClient> httpClientProvider;

  private final Provider<GsonConverterFactory> converterProvider;

  private final Provider<RxJava2CallAdapterFactory> callAdapterProvider;

  private final Provider<ServerConfig> preferencesProvider;

  public SessionServiceFactory(NetworkModule module,
                               Provider<OkHttpClient> httpClientProvider,
                               Provider<GsonConverterFactory> converterProvider,
                               Provider<RxJava2CallAdapterFactory> callAdapterProvider,
                               Provider<ServerConfig> preferencesProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.converterProvider = converterProvider;
    this.callAdapterProvider = callAdapterProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static SessionServiceFactory create(NetworkModule module,
                                             Provider<OkHttpClient> httpClientProvider,
                                             Provider<GsonConverterFactory> converterProvider,
                                             Provider<RxJava2CallAdapterFactory> callAdapterProvider,
                                             Provider<ServerConfig> preferencesProvider) {
    return new SessionServiceFactory(module, httpClientProvider, converterProvider, callAdapterProvider, preferencesProvider);
  }

  /**
   * Proxies {@link NetworkModule#providePassengerRetrofitService(OkHttpClient, GsonConverterFactory, RxJava2CallAdapterFactory, ServerConfig)}.
   */
  public static PassengerRetrofitService provideSessionService(NetworkModule instance,
                                                               OkHttpClient httpClientProvider,
                                                               GsonConverterFactory converterProvider,
                                                               RxJava2CallAdapterFactory callAdapterProvider,
                                                               ServerConfig preferencesProvider) {
    // A null from the module raises NullPointerException here, so injection sites never receive a
    // null service.
    return Preconditions.checkNotNullFromProvides(instance.providePassengerRetrofitService(httpClientProvider, converterProvider, callAdapterProvider, preferencesProvider));
  }

  @Override
  public PassengerRetrofitService get() {
    // Arguments are evaluated left to right, resolving the client first. An exception from any
    // provider skips the rest and the module call.
    return provideSessionService(module, httpClientProvider.get(), converterProvider.get(), callAdapterProvider.get(), preferencesProvider.get());
  }
}
