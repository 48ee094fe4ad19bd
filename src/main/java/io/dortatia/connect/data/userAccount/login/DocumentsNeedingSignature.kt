/*
 * Carries one read-only passengerLegal flag, which is false unless a value is supplied.
 */
package io.dortatia.connect.data.userAccount.login

data class DocumentsNeedingSignature(
    val passengerLegal: Boolean = false
)
