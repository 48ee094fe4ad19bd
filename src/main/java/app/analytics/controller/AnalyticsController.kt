package app.analytics.controller

/**
 * Controller to enable or disable anonymous data usage.
 */
interface AnalyticsController {
    /**
     * Checks if the user has set analytics preferences.
     * @return true if the user has already set a preference. false otherwise.
     */
    fun isAnalyticsSet(): Boolean

    /**
     * Persists the choice, so isAnalyticsSet returns true afterwards.
     */
    fun enableAnalytics()

    fun disableAnalytics()

    fun isAnalyticsEnabled(): Boolean
}
