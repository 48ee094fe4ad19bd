/*
 * Wraps a UserLogin as user; as a plain class, its equality is by reference, not by content.
 */
package io.dortatia.connect.data.userAccount.login

class LoginRequest(var user: UserLogin)
