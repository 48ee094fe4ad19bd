/*
 * Supplies a ConnectRetrofitService by combining an OkHttpClient, a GsonConverterFactory, a
 * RxJava2CallAdapterFactory and a ServerConfig, each taken from a provider, in
 * NetworkModule.provideConnectRetrofitService. These four inputs are types produced by other
 * factories in this package, so a get() here can trigger their get() calls in turn. Nothing is
 * cached: each get() resolves all four providers and asks the module for a new service.
 */
package app.connect.network;

import app.config.ServerConfig;

import app.network.api.ConnectRetrofitService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public final class RemoteRepositoryFactory implements Provider<ConnectRetrofitService> {

    private final NetworkModule module;

    /**
     * Two factories in this package produce OkHttpClient, and which one backs this field is
     * decided by the caller that constructs this factory.
     */
    private final Provider<OkHttpClient> httpClientProvider;

    private final Provider<GsonConverterFactory> converterProvider;

    private final Provider<RxJava2CallAdapterFactory> callAdapterProvider;

    private final Provider<ServerConfig> preferencesProvider;

    public RemoteRepositoryFactory(NetworkModule module,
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

    public static RemoteRepositoryFactory create(NetworkModule module,
                                                 Provider<OkHttpClient> httpClientProvider,
                                                 Provider<GsonConverterFactory> converterProvider,
                                                 Provider<RxJava2CallAdapterFactory> callAdapterProvider,
                                                 Provider<ServerConfig> preferencesProvider) {
        return new RemoteRepositoryFactory(module, httpClientProvider, converterProvider, callAdapterProvider, preferencesProvider);
    }

    /**
     * Proxies {@link NetworkModule#provideConnectRetrofitService(OkHttpClient, GsonConverterFactory, RxJava2CallAdapterFactory, ServerConfig)}.
     */
    public static ConnectRetrofitService provideRemoteRepository(NetworkModule instance,
                                                                 OkHttpClient httpClientProvider,
                                                                 GsonConverterFactory converterProvider,
                                                                 RxJava2CallAdapterFactory callAdapterProvider,
                                                                 ServerConfig preferencesProvider) {
        // A null result throws NullPointerException. The argument order mirrors the module method,
        // and each type is distinct, so a swap will not compile.
        return Preconditions.checkNotNullFromProvides(instance.provideConnectRetrofitService(httpClientProvider, converterProvider, callAdapterProvider, preferencesProvider));
    }

    @Override
    public ConnectRetrofitService get() {
        // Providers are called left to right, so the HTTP client is resolved before the converter,
        // call adapter and ServerConfig. Any exception stops the chain before the module runs.
        return provideRemoteRepository(module, httpClientProvider.get(), converterProvider.get(), callAdapterProvider.get(), preferencesProvider.get());
    }
}
