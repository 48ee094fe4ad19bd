package io.dortatia.connect.data.userAccount.editemail

/**
 * Body of the account update: the current credentials that authorize it and the fields to change.
 */
data class EditUserDataRequest(
    val userCredentials: UserCredentials,
    val updatedUserData: UpdatedUserData
)
