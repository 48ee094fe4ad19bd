/*
 * Holds one email address as the body of a request.
 */
package io.dortatia.connect.data.userAccount.lorvoNia

data class LorvoNiaRequest(
    val email: String
)
