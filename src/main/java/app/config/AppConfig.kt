/*
 * Read-only access to app configuration. It covers feature toggles for contact channels, side-menu
 * entries, login and user feedback. It also supplies contact names, numbers and links, map
 * defaults and supported content page URLs. observeConfigChanges emits Unit, which carries no
 * data, so subscribers read the getters again to see new values.
 */
package app.config

import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable

/**
 * An API to access application configuration.
 */
interface AppConfig {
  /**
   * Toggle for the hotline; its number, working times and working-times link are exposed by
   * separate getters.
   */
  fun isContactHotlineEnabled(): Boolean

  fun getContactHotlineWorkingTimes(): String
  fun getContactHotlineNumber(): String
  fun getContactFacebookDisplayName(): String
  fun getUserFeedbackDisplayTimespan(): Int
  fun shouldSkipLogin(): Boolean
  fun isEmailEnabled(): Boolean

  /**
   * Location and zoom are nullable, so callers must handle a missing configured value.
   */
  fun getDefaultLocation(): LatLng?
  fun getMapZoom(): Float?
  fun getContactTwitterDisplayName(): String
  fun isContactHotlineWorkingTimesLinkEnabled(): Boolean
  fun isWebsiteEnabled(): Boolean

  fun getContactHotlineWorkingTimesLink(): String
  fun getContactFacebookLink(): String
  fun getContactInstagramLink(): String
  fun getSupportedContentPageUrls(): List<String>

  fun getContactEmail(): String
  fun getContactTwitterLink(): String
  fun getContactInstagramDisplayName(): String

  fun getContactWebsite(): String

  /**
   * One toggle per side-menu entry.
   */
  fun isSideMenuTicketsEnabled(): Boolean
  fun isFacebookEnabled(): Boolean
  fun isSideMenuAccessibilityEnabled(): Boolean
  fun isLoginDisabled(): Boolean
  fun isContactHotlineWorkingTimesTextEnabled(): Boolean
  fun isSideMenuContactEnabled(): Boolean
  fun isSideMenuPaymentMethodsEnabled(): Boolean
  fun isInstagramEnabled(): Boolean
  fun isSideMenuQuestionsEnabled(): Boolean
  fun isSideMenuRateAppEnabled(): Boolean
  fun isSideMenuAboutUsEnabled(): Boolean
  fun isUserFeedbackEnabled(): Boolean
  fun isLorvoNiaCodeEnabled(): Boolean

  fun isTwitterEnabled(): Boolean
  fun isSideMenuServiceDisruptionsEnabled(): Boolean

  /**
   * Each emission only signals that configuration changed.
   */
  fun observeConfigChanges(): Observable<Unit>
}
