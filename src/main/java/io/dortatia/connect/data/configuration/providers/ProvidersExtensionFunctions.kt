/*
 * Classifies a Provider by comparing its type string to the companion constants; both OAuth
 * variants count as external auth.
 */
package io.dortatia.connect.data.configuration.providers

fun Provider.isExternalAuthProvider(): Boolean {
    return type == Provider.TYPE_OAUTH || type == Provider.TYPE_OAUTH_IMPLICIT_WEB_VIEW
}

fun Provider.isNativeProvider(): Boolean = type == Provider.TYPE_NATIVE

fun Provider.isOAuthProvider(): Boolean = type == Provider.TYPE_OAUTH

fun Provider.isOAuthImplicitWebViewProvider(): Boolean = type == Provider.TYPE_OAUTH_IMPLICIT_WEB_VIEW

/**
 * Only the three known types count as enabled; any other string, including the empty default,
 * yields false, so "saml" returns false.
 */
fun Provider.isProviderEnabled(): Boolean {
    return when (type) {
        Provider.TYPE_NATIVE -> true
        Provider.TYPE_OAUTH -> true
        Provider.TYPE_OAUTH_IMPLICIT_WEB_VIEW -> true
        else -> false
    }
}
