/*
 * Builds the networking stack by hand. ServerConfig picks the server, and createHttpClient
 * assembles OkHttp clients with a header interceptor and a logger. buildService then turns a
 * client, Gson and RxJava2 factories into Retrofit proxies under a per-API base path, and those
 * proxies are wrapped in PassengerRemoteClient or ConnectApiClient. A ServerConfig and an
 * OkHttpClient must exist before any service can be built. The class holds no state except
 * defaultCookies, which every client from provideHttpClient shares.
 */
package app.connect.network

import android.app.Application
import android.content.SharedPreferences
import app.auth.session.UserAccountPersisterHelper
import app.config.AppResources
import app.config.ServerConfig
import app.network.AuthHeaderInterceptor
import app.network.ConnectivityObserver
import app.network.api.ConnectApi
import app.network.api.ConnectApiClient
import app.network.api.ConnectRetrofitService
import app.passenger.remote.PassengerRemoteClient
import app.passenger.remote.PassengerRepository
import app.passenger.remote.PassengerRetrofitService
import com.google.gson.Gson
import io.dortatia.connect.utils.FeatureToggle
import io.dortatia.connect.utils.NetworkMonitor
import io.dortatia.connect.utils.helper.ApplicationVersionHelper
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkModule {

    companion object {
        /**
         * Lives in the companion, so all NetworkModule instances and every client from
         * provideHttpClient share one in-memory cookie store. A cookie set by one response goes
         * out on later requests from any of them.
         */
        private val defaultCookies = okhttp3.JavaNetCookieJar(java.net.CookieManager())
    }

    /**
     * currentServer is read once, at build time, so a service built before a server switch keeps
     * the old host. The base ends in a slash, which Retrofit requires, and service paths have no
     * leading slash, so "v0/id/users" resolves to <server>/passenger/v0/id/users.
     */
    fun providePassengerRetrofitService(
        client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJavaCallAdapterFactory: RxJava2CallAdapterFactory,
        environmentProvider: ServerConfig
    ): PassengerRetrofitService = buildService(
        client,
        gsonConverterFactory,
        rxJavaCallAdapterFactory,
        environmentProvider.currentServer + "/passenger/",
        PassengerRetrofitService::class.java
    )

    fun providePassengerRepository(passengerRetrofitService: PassengerRetrofitService): PassengerRepository =
        PassengerRemoteClient(passengerRetrofitService)

    /**
     * Same build under connect/v0/, so a relative path "x" becomes <server>/connect/v0/x.
     */
    fun provideConnectRetrofitService(
        client: OkHttpClient,
        gsonConverterFactory: GsonConverterFactory,
        rxJavaCallAdapterFactory: RxJava2CallAdapterFactory,
        environmentProvider: ServerConfig
    ): ConnectRetrofitService = buildService(
        client,
        gsonConverterFactory,
        rxJavaCallAdapterFactory,
        "${environmentProvider.currentServer}/connect/v0/",
        ConnectRetrofitService::class.java
    )

    fun provideConnectRepository(connectRetrofitService: ConnectRetrofitService): ConnectApi =
        ConnectApiClient(connectRetrofitService)

    /**
     * The four URLs are passed by position, so their order must match ServerConfig's constructor.
     */
    fun provideEnvironmentProvider(
        networkConfiguration: AppResources,
        sharedPreferences: SharedPreferences
    ): ServerConfig =
        ServerConfig(
            networkConfiguration.defaultUrl,
            networkConfiguration.productionUrl,
            networkConfiguration.devUrl,
            networkConfiguration.stagingUrl,
            sharedPreferences
        )

    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory = GsonConverterFactory.create(gson)

    fun provideRxJavaCallAdapterFactory(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    /**
     * Each call makes a new NetworkMonitor over the same file, INSTALLATION in the app's private
     * files directory.
     */
    fun provideUuidRetriever(application: Application): NetworkMonitor =
        NetworkMonitor(File(application.filesDir, "INSTALLATION"))

    fun provideApplicationStorage(application: Application): ConnectivityObserver = ConnectivityObserver(application)

    /**
     * Has no cookie jar, so OkHttp's default of storing no cookies applies.
     */
    fun provideDefaultHttpClient(
        networkConfiguration: AppResources,
        applicationVersionHelper: ApplicationVersionHelper,
        uuidRetriever: NetworkMonitor,
        userAccountPersisterHelper: UserAccountPersisterHelper,
        buildTypeWrapper: FeatureToggle
    ): OkHttpClient = createHttpClient(
        buildTypeWrapper,
        networkConfiguration,
        applicationVersionHelper,
        uuidRetriever,
        userAccountPersisterHelper
    )

    fun provideHttpClient(
        networkConfiguration: AppResources,
        applicationVersionHelper: ApplicationVersionHelper,
        uuidRetriever: NetworkMonitor,
        userAccountPersisterHelper: UserAccountPersisterHelper,
        buildTypeWrapper: FeatureToggle
    ): OkHttpClient = createHttpClient(
        buildTypeWrapper,
        networkConfiguration,
        applicationVersionHelper,
        uuidRetriever,
        userAccountPersisterHelper,
        defaultCookies
    )

    private fun <T> buildService(
        httpClient: OkHttpClient,
        gsonFactory: GsonConverterFactory,
        rxJavaFactory: RxJava2CallAdapterFactory,
        endpoint: String,
        serviceClass: Class<T>
    ): T = Retrofit.Builder()
        .baseUrl(endpoint)
        .client(httpClient)
        .addConverterFactory(gsonFactory)
        .addCallAdapterFactory(rxJavaFactory)
        .build()
        .create(serviceClass)

    /**
     * Returns the default locale's ISO 639 code, e.g. "en".
     */
    private fun currentLanguage(): String = Locale.getDefault().language

    /**
     * A null cookieJar leaves the builder's default jar in place.
     */
    private fun createHttpClient(
        buildTypeWrapper: FeatureToggle,
        networkConfiguration: AppResources,
        applicationVersionHelper: ApplicationVersionHelper,
        uuidRetriever: NetworkMonitor,
        userAccountPersisterHelper: UserAccountPersisterHelper,
        cookieJar: okhttp3.CookieJar? = null
    ): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        // BODY logs headers and full bodies. BASIC logs only the request line and the response
        // status, timing and size.
        logging.level = if (buildTypeWrapper.isEnabled()) HttpLoggingInterceptor.Level.BODY
        else HttpLoggingInterceptor.Level.BASIC
        // Application interceptors run in the order added, so the logger sees each request after
        // AuthHeaderInterceptor has passed it on. The interceptor's arguments, including the
        // language and getUuid(), are evaluated once here, not per request, so a client already
        // built does not see a later locale change.
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(
                AuthHeaderInterceptor(
                    networkConfiguration.organizationId,
                    currentLanguage(),
                    buildUserAgent(networkConfiguration.userAgent, applicationVersionHelper),
                    uuidRetriever.getUuid(),
                    userAccountPersisterHelper
                )
            )
            .addInterceptor(logging)
            .apply { if (cookieJar != null) cookieJar(cookieJar) }
            .build()
    }

    /**
     * Example: prefix "Prefix/1" and version name "4.2.0" give "Prefix/1 Android v4.2.0".
     */
    private fun buildUserAgent(
        versionUserAgentPrefix: String,
        applicationVersionHelper: ApplicationVersionHelper
    ): String =
        "$versionUserAgentPrefix Android v${applicationVersionHelper.getVersionName()}"
}
