/*
 * Reads app settings from Firebase Remote Config and exposes them as AppConfig.
 * observeConfigChanges starts a fetch-and-activate for each subscriber and emits once the values
 * are active. Every getter reads the currently active value at call time and caches nothing, so
 * before activation it returns the SDK's static defaults: false, 0 or an empty string. String and
 * long reads go through getStringValue and getLongValue, which treat an empty or zero value as a
 * missing key and report it through analyticsWrapper.logError.
 */
package app.di.store

import app.analytics.firebase.FirebaseAnalyticsWrapper
import app.config.AppConfig
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

class RemoteConfigRepositoryImpl(
    private val remoteConfig: FirebaseRemoteConfig,
    private val analyticsWrapper: FirebaseAnalyticsWrapper
) : AppConfig {

    /**
     * Each subscription triggers its own fetchAndActivate. The source emits at most one Unit or
     * one error and never calls onComplete.
     */
    override fun observeConfigChanges(): Observable<Unit> = Observable.create<Unit> {
        fetchAndActivateOnSubscribe(it)
    }

    /**
     * Zero counts as missing, so a stored 0 or an absent key logs an error and yields 2, while a
     * stored 5 yields 5. The Long is narrowed with toInt, so values outside the Int range wrap.
     */
    override fun getUserFeedbackDisplayTimespan(): Int
        = getLongValue(remoteConfig, userFeedbackDisplayTimespanKey, 2L).toInt()

    override fun getContactFacebookLink(): String
        = getStringValue(remoteConfig, contactFacebookLinkKey)

    /**
     * Takes the third comma-separated part of defaultMapLocation; for example, "1.5,2.5,13" gives
     * 13f. The result is null when fewer than three parts exist.
     */
    override fun getMapZoom(): Float?
        = defaultMapLocationValues?.get(mapZoomPosition)?.toFloat()

    override fun isSideMenuServiceDisruptionsEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuServiceDisruptionsEnabledKey)

    override fun shouldSkipLogin(): Boolean
        = remoteConfig.getBoolean(shouldSkipLoginKey)

    override fun isSideMenuAccessibilityEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuAccessibilityEnabledKey)

    override fun isSideMenuPaymentMethodsEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuPaymentMethodsEnabledKey)

    override fun isSideMenuQuestionsEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuQuestionsEnabledKey)

    /**
     * This is not an override, so it is reachable only through RemoteConfigRepositoryImpl itself
     * and not through AppConfig.
     */
    val isAnalyticsEnabledByDefault: Boolean
        get() = remoteConfig.getBoolean(isAnalyticsEnabledByDefaultKey)

    override fun isSideMenuContactEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuContactEnabledKey)

    /**
     * Several flags also require their string values to be non-empty. An empty string logs an
     * error through getStringValue and makes the flag false.
     */
    override fun isTwitterEnabled(): Boolean
        = remoteConfig.getBoolean(isTwitterEnabledKey) && getContactTwitterDisplayName().isNotEmpty() && getContactTwitterLink().isNotEmpty()

    override fun isLorvoNiaCodeEnabled(): Boolean
        = remoteConfig.getBoolean(isLorvoNiaCodeEnabledKey)

    override fun isWebsiteEnabled(): Boolean
        = remoteConfig.getBoolean(isWebsiteEnabledKey) && getContactWebsite().isNotEmpty()

    override fun isUserFeedbackEnabled(): Boolean
        = remoteConfig.getBoolean(isUserFeedbackEnabledKey)

    override fun isContactHotlineWorkingTimesLinkEnabled(): Boolean
        = remoteConfig.getBoolean(isContactHotlineWorkingTimesLinkEnabledKey)
                && getContactHotlineWorkingTimesLink().isNotEmpty()

    override fun isSideMenuTicketsEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuTicketsEnabledKey)

    override fun getContactWebsite(): String
        = getStringValue(remoteConfig, contactWebsiteKey)

    override fun isLoginDisabled(): Boolean
        = remoteConfig.getBoolean(isLoginDisabledKey)

    /**
     * The raw string is read without getStringValue, so an empty value logs nothing and gives a
     * one-element list holding an empty string. Items are not trimmed, so "a, b" yields "a" and "
     * b".
     */
    override fun getSupportedContentPageUrls(): List<String>
        = remoteConfig.getString(supportedContentPageUrlsKey).split(",")

    override fun getContactTwitterDisplayName(): String
        = getStringValue(remoteConfig, contactTwitterDisplayNameKey)

    override fun isSideMenuRateAppEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuRateAppEnabledKey)

    override fun getContactHotlineWorkingTimesLink(): String
        = getStringValue(remoteConfig, contactHotlineWorkingTimesLinkKey)

    override fun getContactFacebookDisplayName(): String
        = getStringValue(remoteConfig, contactFacebookDisplayNameKey)

    override fun getContactHotlineNumber(): String
        = getStringValue(remoteConfig, contactHotlineNumberKey)

    override fun getContactTwitterLink(): String
        = getStringValue(remoteConfig, contactTwitterLinkKey)

    /**
     * The && chain short-circuits: when the flag is false, neither string getter runs, so a
     * disabled feature with empty strings logs no errors. The same holds for the other combined
     * flags.
     */
    override fun isFacebookEnabled(): Boolean
        = remoteConfig.getBoolean(isFacebookEnabledKey)
                && getContactFacebookDisplayName().isNotEmpty()
                && getContactFacebookLink().isNotEmpty()

    /**
     * Recomputed on every access by reading defaultMapLocation, splitting it on commas and
     * accepting any value with at least three parts, indexed by the three position constants.
     * Extra parts are ignored. Fewer than three parts logs an error and returns null. An empty
     * value logs twice, once in getStringValue and once here, because "" splits into a single
     * empty part.
     */
    private val defaultMapLocationValues: List<String>?
        get() {
            val configValues = getStringValue(remoteConfig, defaultMapLocationKey).split(",")
            return if (configValues.size < 3) {
                analyticsWrapper.logError(
                    RuntimeException(
                        "Firebase key $defaultMapLocationKey is not properly setup in the remote configuration"
                    )
                )
                null
            } else {
                configValues
            }
        }

    override fun getDefaultLocation(): LatLng?
        {
            val values = defaultMapLocationValues
            return if (values != null) {
                LatLng(values[defaultMapLocationLatPosition].toDouble(), values[defaultMapLocationLngPosition].toDouble())
            } else {
                null
            }
        }

    override fun isInstagramEnabled(): Boolean
        = remoteConfig.getBoolean(isInstagramEnabledKey)
                && getContactInstagramDisplayName().isNotEmpty()
                && getContactInstagramLink().isNotEmpty()

    override fun getContactInstagramDisplayName(): String
        = getStringValue(remoteConfig, contactInstagramDisplayNameKey)

    override fun getContactInstagramLink(): String
        = getStringValue(remoteConfig, contactInstagramLinkKey)

    override fun getContactEmail(): String
        = getStringValue(remoteConfig, contactEmailKey)

    override fun isContactHotlineWorkingTimesTextEnabled(): Boolean
        = remoteConfig.getBoolean(isContactHotlineWorkingTimesTextEnabledKey)
                && getContactHotlineWorkingTimes().isNotEmpty()

    override fun isContactHotlineEnabled(): Boolean
        = remoteConfig.getBoolean(isContactHotlineEnabledKey)
                && getContactHotlineNumber().isNotEmpty()

    override fun isSideMenuAboutUsEnabled(): Boolean
        = remoteConfig.getBoolean(isSideMenuAboutUsEnabledKey)

    override fun getContactHotlineWorkingTimes(): String
        = getStringValue(remoteConfig, contactHotlineWorkingTimesKey)

    override fun isEmailEnabled(): Boolean
        = remoteConfig.getBoolean(isEmailEnabledKey)
                && getContactEmail().isNotEmpty()

    /**
     * Returns the stored long, or defaultLongValue when getLong throws or yields 0, which is the
     * SDK's value for a missing key. The zero case throws into its own catch, so both paths share
     * one log-and-default exit, and a deliberately configured 0 also returns the default.
     */
    @Suppress("SameParameterValue")
    private fun getLongValue(config: FirebaseRemoteConfig, key: String, defaultLongValue: Long): Long {
        return try {
            val remoteConfigValue = config.getLong(key)
            if (remoteConfigValue != 0L) {
                remoteConfigValue
            } else {
                throw RuntimeException("Firebase key $key is not setup in the remote configuration")
            }
        } catch (e: Throwable) {
            analyticsWrapper.logError(e)
            defaultLongValue
        }
    }

    /**
     * Returns the stored string, or defaultStringValue after logging when getString throws or
     * returns empty. Every caller in this class uses the empty default, so callers see "" for
     * missing keys and test for it with isNotEmpty.
     */
    private fun getStringValue(
        config: FirebaseRemoteConfig,
        key: String,
        defaultStringValue: String = ""
    ): String {
        return try {
            val remoteConfigValue = config.getString(key)
            if (remoteConfigValue.isNotEmpty()) {
                remoteConfigValue
            } else {
                throw RuntimeException("Firebase key $key is not setup in the remote configuration")
            }
        } catch (e: Throwable) {
            analyticsWrapper.logError(e)
            defaultStringValue
        }
    }

    /**
     * On success the listener emits Unit without checking the activated Boolean. A failure with no
     * recorded fetch time signals onError. A failure after an earlier fetch still emits Unit, so
     * subscribers continue with the values the SDK already holds. Results that arrive after
     * disposal are dropped.
     */
    private fun fetchAndActivateOnSubscribe(emitter: ObservableEmitter<Unit>) {
        remoteConfig.fetchAndActivate().addOnCompleteListener { task: Task<Boolean?> ->
            if (!emitter.isDisposed) {
                if (task.isSuccessful) {
                    emitter.onNext(Unit)
                } else if (isLastFetchFailed(remoteConfig)) {
                    emitter.onError(
                        Exception("Failed to fetch Firebase Remote Config values")
                    )
                } else {
                    emitter.onNext(Unit)
                }
            }
        }
    }

    /**
     * A value of -1 means the SDK has no fetch time recorded for this instance.
     */
    private fun isLastFetchFailed(remoteConfig: FirebaseRemoteConfig): Boolean {
        return remoteConfig.info.fetchTimeMillis == -1L
    }

    /**
     * These strings are the Remote Config keys as stored on the server, so renaming one changes
     * which value is read. The three position constants index the parts of the comma-separated
     * defaultMapLocation value.
     */
    companion object {

        private const val isLoginDisabledKey = "isLoginDisabled"

        private const val contactHotlineWorkingTimesKey = "contactHotlineWorkingTimes"
        private const val contactEmailKey = "contactEmail"
        private const val contactFacebookLinkKey = "contactFacebookLink"
        private const val isSideMenuServiceDisruptionsEnabledKey = "isSideMenuServiceDisruptionsEnabled"
        private const val contactInstagramLinkKey = "contactInstagramLink"
        private const val contactTwitterLinkKey = "contactTwitterLink"
        private const val contactInstagramDisplayNameKey = "contactInstagramDisplayName"
        private const val shouldSkipLoginKey = "shouldSkipLogin"
        private const val isSideMenuAccessibilityEnabledKey = "isSideMenuAccessibilityEnabled"
        private const val isSideMenuPaymentMethodsEnabledKey = "isSideMenuPaymentMethodsEnabled"
        private const val isSideMenuQuestionsEnabledKey = "isSideMenuQuestionsEnabled"
        private const val isAnalyticsEnabledByDefaultKey = "isAnalyticsEnabledByDefault"
        private const val isSideMenuContactEnabledKey = "isSideMenuContactEnabled"
        private const val isTwitterEnabledKey = "isTwitterEnabled"
        private const val isLorvoNiaCodeEnabledKey = "isLorvoNiaCodeEnabled"
        private const val isWebsiteEnabledKey = "isWebsiteEnabled"
        private const val isContactHotlineWorkingTimesLinkEnabledKey = "isContactHotlineWorkingTimesLinkEnabled"
        private const val isInstagramEnabledKey = "isInstagramEnabled"
        private const val isContactHotlineWorkingTimesTextEnabledKey = "isContactHotlineWorkingTimesTextEnabled"
        private const val isContactHotlineEnabledKey = "isContactHotlineEnabled"
        private const val isEmailEnabledKey = "isEmailEnabled"
        private const val userFeedbackDisplayTimespanKey = "userFeedbackDisplayTimespan"
        private const val isFacebookEnabledKey = "isFacebookEnabled"
        private const val isUserFeedbackEnabledKey = "isUserFeedbackEnabled"
        private const val isSideMenuAboutUsEnabledKey = "isSideMenuAboutUsEnabled"
        private const val isSideMenuRateAppEnabledKey = "isSideMenuRateAppEnabled"
        private const val isSideMenuTicketsEnabledKey = "isSideMenuTicketsEnabled"
        private const val contactFacebookDisplayNameKey = "contactFacebookDisplayName"
        private const val contactHotlineNumberKey = "contactHotlineNumber"
        private const val contactHotlineWorkingTimesLinkKey = "contactHotlineWorkingTimesLink"
        private const val defaultMapLocationKey = "defaultMapLocation"
        private const val contactTwitterDisplayNameKey = "contactTwitterDisplayName"
        private const val contactWebsiteKey = "contactWebsite"
        private const val supportedContentPageUrlsKey = "supportedContentPageUrls"
        private const val defaultMapLocationLatPosition = 0
        private const val defaultMapLocationLngPosition = 1
        private const val mapZoomPosition = 2
    }
}
