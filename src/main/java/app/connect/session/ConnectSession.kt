/*
 * Declares the session contract for configuration, login providers, booking regions, payments,
 * Twilio tokens and nearby regions. Network loads are returned as `o` observables. The remaining
 * members are synchronous queries and setters. In `ConnectSessionImpl`, those queries read back
 * what the fetch methods stored, so their answers depend on an earlier fetch having emitted.
 */
package app.connect.session

import android.location.Location
import io.reactivex.Observable as o
import io.dortatia.connect.data.calls.TwilioAccessTokenWrapper
import io.dortatia.connect.data.configuration.ConfigurationWrapper
import io.dortatia.connect.data.configuration.RideshareConfiguration
import io.dortatia.connect.data.configuration.providers.Provider
import io.dortatia.connect.data.configuration.providers.ProvidersWrapper
import io.dortatia.connect.data.payments.PaymentProviderProperties
import io.dortatia.connect.data.regions.BookableAccessibilityOption
import io.dortatia.connect.data.regions.Region
import io.dortatia.connect.data.regions.RegionsWrapper

interface ConnectSession {
  fun fetchConfiguration(): o<ConfigurationWrapper>
  var currentLocale: String

  fun fetchProvidersWrapper(): o<ProvidersWrapper>
  val enabledProviders: List<Provider>
  /**
   * In `ConnectSessionImpl`, this looks up the enabled provider with this exact name and persists
   * it as the current login provider that the `provider*` getters read.
   */
  fun selectProvider(providerName: String)
  fun isRegistrationInvitationRequired(): Boolean
  val providerName: String
  val providerDisclaimer: String?
  fun supportsPkce(): Boolean
  val providerLoginUrl: String?
  val providerJavascript: String?
  val redirectUri: String?
  val registrationUrl: String?
  fun saveSelectedOptions()
  fun selectNativeProvider()
  fun isCurrentProviderOAuth(): Boolean

  /**
   * Only names that still match a currently bookable accessibility option are returned. The result
   * is null when no names were ever saved.
   */
  val savedOptionNames: List<String>?
  fun saveSavedOptionNames(options:List<String>)
  fun isOAuthImplicitWebView(): Boolean

  fun isSingleExternalAuthProvider(): Boolean
  fun isPassengerLegalDisplayed(): Boolean

  // Booking
  var selectedRegionId: String?
  fun getRegions(): List<Region>?
  fun isPreBookingEnabled(regionId: String): Boolean
  fun isSearchByTimeAllowed(): Boolean

  /**
   * Holds accessibility options gathered from all regions, with each name appearing once.
   */
  val bookableAccessibilityOptions2: List<BookableAccessibilityOption>
  fun hasBookableOptions(): Boolean
  fun supportsCreditCard(): Boolean
  fun supportsPaypal(): Boolean

  fun isAppConfigEnabled(): Boolean

  // Payments
  fun getPaymentWorkflowName(): RideshareConfiguration.PaymentWorkflowName?
  fun getPaymentProviderProperties(): PaymentProviderProperties?
  fun getPaymentProviderName(): String?
  fun hasBraintreeProvider(): Boolean
  fun hasPaymentMethodsManagement(): Boolean
  fun hasAccountManagementLink(): Boolean
  fun hasExternalPaymentSetup(): Boolean
  fun hasPaymentMethods(): Boolean

  // Twilio
  fun fetchTwilioAccessToken(): o<TwilioAccessTokenWrapper>

  // Regions
  fun fetchRegionsNear(location: Location): o<RegionsWrapper>
}
