/*
 * Holds optional login and registration URLs, a redirect URI and a script, plus two flags; URLs
 * default to null and flags to false.
 */
package io.dortatia.connect.data.configuration.providers

data class ProviderProperties(
        val loginUrl: String? = null,
        val registrationUrl: String? = null,
        val redirectUri: String? = null,
        val javascript: String? = null,
        val supportsPkce: Boolean = false,
        val displaysPassengerLegalDocuments: Boolean = false
)
