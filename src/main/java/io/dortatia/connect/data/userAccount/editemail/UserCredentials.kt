package io.dortatia.connect.data.userAccount.editemail

/**
 * The account's current email and password.
 */
data class UserCredentials(
    val email: String,
    val password: String
)
