/*
 * Serializable title and description for an error, with the type set to GENERIC unless one is
 * given.
 */
package io.dortatia.connect.errorHandling.model

import java.io.Serializable

data class ErrorViewModel(
    val title: String,
    val description: String,
    val errorType: ErrorTypeEnum = ErrorTypeEnum.GENERIC
) : Serializable
