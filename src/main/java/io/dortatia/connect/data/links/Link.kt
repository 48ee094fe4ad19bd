/*
 * Describes an Android deep link target: a URL, a package name and a display name that defaults to
 * empty.
 */
package io.dortatia.connect.data.links

data class Link(
    val androidDeepLinkUrl: String?,
    val androidPackageName: String?,
    val appName: String = ""
)
