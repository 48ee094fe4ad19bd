/*
 * Validation failure details holding only an email message, which may be null.
 */
package io.dortatia.connect.data.error

data class ValidationErrors(val email: String?)
