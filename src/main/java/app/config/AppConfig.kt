package app.config

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable

/**
 * An API to access application configuration.
 */
interface AppConfig {
  // Theme
  fun isDarkTheme(): Boolean

  // Network
  fun getUserAgent(): String
  fun getDeviceId(): String
  fun getAppToken(): String
  fun getRetryCount(): Int
  fun isOfflineMode(): Boolean
  fun isAutoRefreshEnabled(): Boolean

  // Location & Map
  fun getDefaultLocation(): LatLng?
  /**
   * Nullable, so callers must supply their own zoom when none is configured.
   */
  fun getMapZoom(): Float?
  fun getMapStyle(): String
  fun isLocationEnabled(): Boolean
  fun isMapEnabled(): Boolean

  // Server & API
  fun getServerName(): String
  fun getCurrentServerUrl(): String
  fun getLanguage(): String
  fun getSupportedCities(): List<String>

  // Contact information
  fun getSupportEmail(): String
  fun getPrivacyUrl(): String
  fun getTermsUrl(): String

  // Payment
  fun getPaymentCurrency(): String

  // UI & UX
  fun isBetaFeatureEnabled(): Boolean
  fun isRemoteConfigEnabled(): Boolean
  fun isAccessibilityMode(): Boolean
  fun isHelpCenterEnabled(): Boolean
  fun isNotificationsEnabled(): Boolean
  fun isStagingEnabled(): Boolean
  fun isDebugMode(): Boolean
  fun isProductionBuild(): Boolean
  fun isTestMode(): Boolean
  fun isWalletEnabled(): Boolean
  fun isSurgePricingEnabled(): Boolean
  fun isRideSharingEnabled(): Boolean
  fun isPushEnabled(): Boolean

  // Functional flags
  fun isCachingEnabled(): Boolean
  fun isCrashReportingEnabled(): Boolean

  /**
   * Emits Unit on a change; subscribers re-read the values they need.
   */
  fun observeConfigChanges(): Observable<Unit>
}
