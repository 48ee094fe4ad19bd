/*
 * Keeps session state in a `KeyValueStore`: the configuration and provider lists fetched from the
 * network, the chosen login provider and saved option names. Every query getter reads the store
 * again on each call, so it reflects the latest stored data and yields false, null, "" or empty
 * before anything is stored. Configuration and providers must be fetched and subscribed before
 * provider selection, region, option or payment queries can give non-default answers. Payment
 * queries descend configuration → `rideshare` → `paymentProviders` and take the first provider of
 * the braintree type or of type "web".
 */
package app.connect.session

import android.location.Location
import app.config.AppConfig
import app.network.api.ConnectApi
import app.passenger.remote.PassengerRepository
import io.reactivex.Observable as o
import io.reactivex.schedulers.Schedulers
import io.dortatia.connect.data.calls.TwilioAccessTokenWrapper
import io.dortatia.connect.data.configuration.ConfigurationWrapper
import io.dortatia.connect.data.configuration.ConnectConfiguration
import io.dortatia.connect.data.configuration.RideshareConfiguration
import io.dortatia.connect.data.configuration.providers.Provider
import io.dortatia.connect.data.configuration.providers.ProvidersWrapper
import io.dortatia.connect.data.configuration.providers.isExternalAuthProvider
import io.dortatia.connect.data.configuration.providers.isNativeProvider
import io.dortatia.connect.data.configuration.providers.isOAuthImplicitWebViewProvider
import io.dortatia.connect.data.configuration.providers.isOAuthProvider
import io.dortatia.connect.data.configuration.providers.isProviderEnabled
import io.dortatia.connect.data.payments.PaymentProvider
import io.dortatia.connect.data.payments.PaymentProviderProperties
import io.dortatia.connect.data.regions.BookableAccessibilityOption
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.data.regions.RegionsWrapper
import io.dortatia.connect.utils.anyMatch
import io.dortatia.connect.utils.helpers.AppState
import io.dortatia.connect.utils.storage.KeyValueStore

class ConnectSessionImpl(
        private val passengerApi: PassengerRepository,
        private val connectApi: ConnectApi,
        private val persister: KeyValueStore,
        private val appConfiguration: AppConfig,
        private val urlCreatorHelper: AppState
) :
    ConnectSession
{

  // No code in this class reads this value.
  override var currentLocale = ""

  // This is held only in memory, unlike the other state, which goes through `persister`.
  override var selectedRegionId: String? = null

  override fun isAppConfigEnabled(): Boolean = appConfiguration.isLorvoNiaCodeEnabled()

  // Subscribes on the IO scheduler and persists each received configuration
  override fun fetchConfiguration(): o<ConfigurationWrapper> {
    // `doOnNext` writes each configuration to the store before the subscriber receives it. The
    // subscriber's code can therefore already query the new values, but nothing is stored until
    // someone subscribes.
    return connectApi.getConfiguration()
        .subscribeOn(Schedulers.io())
        .doOnNext { storeConfiguration(it) }
  }

  // Subscribes on the IO scheduler and persists each received providers wrapper
  override fun fetchProvidersWrapper(): o<ProvidersWrapper> {
    return passengerApi.getProviders(urlCreatorHelper.createLoginProvidersUrl())
        .subscribeOn(Schedulers.io())
        .doOnNext { storeProvidersWrapper(it) }
  }

  override fun fetchTwilioAccessToken(): o<TwilioAccessTokenWrapper> {
    // Unlike the other fetches, this adds no `subscribeOn` and stores nothing. Scheduling is left
    // to the repository's observable or the caller.
    return passengerApi.getTwilioAccessToken(arrayListOf("incoming"), "fcm")
  }

  // The stored wrapper is re-read and filtered on every access. The list is empty when no wrapper
  // is stored or it has no providers.
  override val enabledProviders: List<Provider>
    get() = filterEnabledProviders(loadProvidersWrapper())

  override fun selectProvider(providerName: String) {
    // `first` throws `NoSuchElementException` when no enabled provider has this name. If several
    // share the name, the earliest in the list is saved.
    val provider = enabledProviders.first { it.name == providerName }
    saveCurrentLoginProvider(provider)
  }

  override fun isRegistrationInvitationRequired(): Boolean {
    return loadProvidersWrapper()?.registrationRequiresInvitationCode ?: false
  }

  override val providerName: String
    get() {
      // Returns an empty string rather than null when no provider was selected, unlike the other
      // provider getters.
      val loginProvider = loadCurrentLoginProvider() ?: return ""
      return loginProvider.name
    }

  override val providerDisclaimer: String?
    get() {
    val currentProvider = loadCurrentLoginProvider() ?: return null
    return currentProvider.disclaimer
  }

  override fun supportsPkce(): Boolean {
    return loadCurrentLoginProvider()?.properties?.supportsPkce ?: false
  }

  override val providerLoginUrl: String?
    get() {
    val currentProvider = loadCurrentLoginProvider() ?: return null
    return currentProvider.properties?.loginUrl
  }

  override val providerJavascript: String?
    get() {
    val currentProvider = loadCurrentLoginProvider() ?: return null
    return currentProvider.properties?.javascript
  }
  override val redirectUri: String?
    get() {
    val currentProvider = loadCurrentLoginProvider() ?: return null
    return currentProvider.properties?.redirectUri
  }
  override val registrationUrl: String?
    get() {
      val currentProvider = loadCurrentLoginProvider() ?: return null
      return currentProvider.properties?.registrationUrl
    }

  override fun saveSelectedOptions() {
    // The old entry is removed after converting, so later calls find null and do nothing. Note
    // that `saveSavedOptionNames` overwrites any names already stored.
    persister.getList(SAVED_OPTIONS_KEY, BookableAccessibilityOption::class.java)?.run {
      saveSavedOptionNames(map { it.name })
      persister.remove(SAVED_OPTIONS_KEY)
    }
  }

  override val savedOptionNames: List<String>?
    get() = persister.getList(SAVED_OPTION_NAMES_KEY, String::class.java)?.filter { option ->
      bookableAccessibilityOptions2.anyMatch { it.name == option }
    }

  override fun saveSavedOptionNames(options: List<String>) {
    persister.put(SAVED_OPTION_NAMES_KEY, options)
  }

  override fun isOAuthImplicitWebView(): Boolean {
    val currentProvider = loadCurrentLoginProvider() ?: return false
    return currentProvider.isOAuthImplicitWebViewProvider()
  }

  override fun isCurrentProviderOAuth(): Boolean {
    // The `return` inside `apply` exits the whole function, so the fallback `false` is reached
    // only when no provider is stored.
    loadCurrentLoginProvider()?.apply { return isOAuthProvider() }
    return false
  }

  override fun selectNativeProvider() {
    // Throws `NoSuchElementException` when no enabled provider has type "native".
    val nativeProvider = enabledProviders.first { it.type == "native" }
    saveCurrentLoginProvider(nativeProvider)
  }

  override fun isSingleExternalAuthProvider(): Boolean {
    val providers = enabledProviders
    // True only for exactly one enabled provider that is also external-auth. Zero providers, or
    // two of any kind, give false.
    return providers.size == 1 && providers.first().isExternalAuthProvider()
  }

  override fun isPassengerLegalDisplayed(): Boolean
      = loadCurrentLoginProvider()?.properties?.displaysPassengerLegalDocuments ?: false

  override fun getRegions(): List<Region>? {
    return getRideshareConfiguration()?.regions
  }

  override fun isPreBookingEnabled(regionId: String): Boolean =
      getRegions()?.firstOrNull { it.id == regionId }?.preBookingEnabled ?: false

  override fun isSearchByTimeAllowed(): Boolean = getConnectConfiguration()?.searchByTimeAllowed ?: false

  override val bookableAccessibilityOptions2: List<BookableAccessibilityOption>
    get() {
    // Options from all regions are flattened and `distinctBy` keeps the first option per name. For
    // example, region A [a, b] and region B [a] give [a, b].
    return getRegions()?.flatMap {
      it.operatingParameters.bookableAccessibilityOptions
    }?.distinctBy { it.name } ?: emptyList()
  }

  override fun hasBookableOptions(): Boolean {
    return bookableAccessibilityOptions2.isNotEmpty()
  }

  override fun supportsCreditCard(): Boolean {
    // Properties come only from the braintree provider. Without one, `orEmpty` makes both card and
    // PayPal support false.
    return getPaymentProviderProperties()?.supportedPaymentMethods.orEmpty()
      .contains("credit_card")
  }

  override fun supportsPaypal(): Boolean {
    return getPaymentProviderProperties()?.supportedPaymentMethods.orEmpty()
      .contains("paypal")
  }

  override fun getPaymentWorkflowName(): RideshareConfiguration.PaymentWorkflowName? {
    return getRideshareConfiguration()?.paymentWorkflowName
  }

  override fun getPaymentProviderProperties(): PaymentProviderProperties? {
    return findBraintreeProvider()?.properties
  }

  override fun getPaymentProviderName(): String? {
    // The name comes from the "web"-typed provider, while the properties above come from the
    // braintree one.
    return findWebPaymentProvider()?.name
  }

  override fun hasBraintreeProvider(): Boolean {
    return findBraintreeProvider() != null
  }

  override fun hasPaymentMethodsManagement(): Boolean {
    return findWebPaymentProvider()?.properties?.availableLinks?.contains("payment_methods_management") ?: false
  }

  override fun hasAccountManagementLink(): Boolean {
    return findWebPaymentProvider()?.properties?.availableLinks?.contains("account_management") ?: false
  }

  override fun hasExternalPaymentSetup(): Boolean {
    // True when the current login provider is native or when the web payment provider offers an
    // "account_management" link.
    return isNativeProvider() || hasAccountManagementLink()
  }

  override fun hasPaymentMethods(): Boolean {
    // True with a braintree provider or with a web provider offering "payment_methods_management".
    return hasBraintreeProvider() || hasPaymentMethodsManagement()
  }

  private fun findBraintreeProvider(): PaymentProvider? {
    // `find` returns the first match, so additional providers of the same type are ignored.
    return getPaymentProviders().orEmpty().find {
      it.type == PaymentProvider.BRAINTREE
    }
  }

  private fun findWebPaymentProvider(): PaymentProvider? {
    return getPaymentProviders().orEmpty().find {
      it.type == "web"
    }
  }

  private fun getPaymentProviders(): List<PaymentProvider>? {
    return getRideshareConfiguration()?.paymentProviders
  }

  private fun getRideshareConfiguration(): RideshareConfiguration? {
    return loadConfiguration()?.rideshare
  }

  private fun storeConfiguration(configuration: ConfigurationWrapper) {
    persister.put(CONFIGURATION_KEY, configuration)
  }

  private fun loadConfiguration(): ConfigurationWrapper? {
    return persister.get(CONFIGURATION_KEY, ConfigurationWrapper::class.java)
  }

  private fun storeProvidersWrapper(providers: ProvidersWrapper) {
    persister.put(PROVIDERS_WRAPPER_KEY, providers)
  }

  private fun loadProvidersWrapper(): ProvidersWrapper? {
    return persister.get(PROVIDERS_WRAPPER_KEY, ProvidersWrapper::class.java)
  }

  private fun saveCurrentLoginProvider(provider: Provider) {
    persister.put(CURRENT_LOGIN_PROVIDER_KEY, provider)
  }

  private fun loadCurrentLoginProvider(): Provider? {
    return persister.get(CURRENT_LOGIN_PROVIDER_KEY, Provider::class.java)
  }

  private fun getConnectConfiguration(): ConnectConfiguration? {
    return loadConfiguration()?.connect
  }

  // This is public on the class but not part of `ConnectSession`. It returns false when no login
  // provider was saved.
  fun isNativeProvider(): Boolean {
    val currentProvider = loadCurrentLoginProvider() ?: return false
    return currentProvider.isNativeProvider()
  }



  private fun filterEnabledProviders(providersWrapper: ProvidersWrapper?) =
    providersWrapper?.providers?.filter { it.isProviderEnabled() } ?: listOf()

  companion object {

    // These keys name the `persister` entries. Changing a key orphans values saved under the old
    // one.
    private const val CURRENT_LOGIN_PROVIDER_KEY = "current_login_provider_key"
    private const val CONFIGURATION_KEY = "configuration_key"
    private const val PROVIDERS_WRAPPER_KEY = "providers_wrapper_key"
    private const val SAVED_OPTIONS_KEY = "saved_options_key"
    private const val SAVED_OPTION_NAMES_KEY = "saved_option_names_key"
  }

  override fun fetchRegionsNear(location: Location): o<RegionsWrapper> {
    // Regions returned here are not written to the store, so `getRegions` still reads them from
    // the stored configuration.
    return passengerApi.getRegionsByLocation(location)
        .subscribeOn(Schedulers.io())
  }
}
