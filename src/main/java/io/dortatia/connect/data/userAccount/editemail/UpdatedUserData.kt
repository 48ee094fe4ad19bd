package io.dortatia.connect.data.userAccount.editemail

/**
 * The fields to change; null fields are left out of the JSON body and stay as they are.
 */
data class UpdatedUserData(
    val email: String? = null,
    val password: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
)
