/*
 * Groups the OAuth code, redirect URI and invitation code, which are all required; codeVerifier is
 * the only field that may be null.
 */
package io.dortatia.connect.data.userAccount.login

data class OauthLoginRequest(
    val code: String,
    val redirectUri: String,
    val invitationCode: String,
    val codeVerifier: String?
)
