package io.dortatia.connect.data.userAccount.registration

/**
 * Model for User registration
 */
data class UserRegistration(var email: String = "",
                            var firstName: String = "",
                            var lastName: String = "",
                            var invitationCode: String = "",
                            var password: String = "")
