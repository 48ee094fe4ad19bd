/*
 * Wraps exactly one UserRegistration in a data class with a read-only user property.
 */
package io.dortatia.connect.data.userAccount.registration

data class RegistrationRequest(val user: UserRegistration)
