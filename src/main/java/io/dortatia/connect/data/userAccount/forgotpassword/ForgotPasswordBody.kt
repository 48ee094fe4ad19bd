/*
 * Wraps one mutable email string, which ForgotPasswordRequest nests under its user field.
 */
package io.dortatia.connect.data.userAccount.forgotpassword

data class ForgotPasswordBody(var email: String)
