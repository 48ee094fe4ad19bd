/*
 * Describes one accessibility option by id and name, plus a user-facing name, description and
 * optional disclaimer.
 */
package io.dortatia.connect.data.regions

data class BookableAccessibilityOption(
    val id: String,
    val name: String,
    val userFriendly: UserFriendly
) {
    data class UserFriendly(
        val name: String,
        val description: String,
        val disclaimer: String?
    )
}
