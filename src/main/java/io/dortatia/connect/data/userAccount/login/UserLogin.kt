/*
 * Holds mutable login credentials, with an optional pushToken that defaults to null.
 */
package io.dortatia.connect.data.userAccount.login

class UserLogin(var email: String, var password: String, var pushToken: String? = null)
