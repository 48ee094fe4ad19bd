/*
 * Nests a ForgotPasswordBody under a user field, so the email sits one level down.
 */
package io.dortatia.connect.data.userAccount.forgotpassword

data class ForgotPasswordRequest(var user: ForgotPasswordBody)
