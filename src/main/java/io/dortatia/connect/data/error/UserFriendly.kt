/*
 * Title and description text, both defaulting to empty strings when omitted.
 */
package io.dortatia.connect.data.error

data class UserFriendly(
    val title: String = "",
    val description: String = ""
)
