/*
 * Describes a login provider by name, description, type and properties, with constants for the
 * recognised type strings and known provider names.
 */
package io.dortatia.connect.data.configuration.providers

data class Provider(
        val name: String = "",
        val description: String = "",
        val type: String = "",
        val disclaimer: String? = null,
        val properties: ProviderProperties = ProviderProperties()
) {

    /**
     * Every field has a default, so a bare Provider has a blank type, which isProviderEnabled
     * rejects.
     */
    companion object {

        /* Provider Types  */
        const val TYPE_NATIVE = "native"
        const val TYPE_OAUTH = "oauth"
        const val TYPE_OAUTH_IMPLICIT_WEB_VIEW = "oauth_implicit-web_view"

        /* Known Providers */
        const val CUBIC = "cubic"
        const val MLOGIN = "mlogin"
    }
}
