/*
 * Concrete ExtraData in which every field, including validation errors, is nullable.
 */
package io.dortatia.connect.data.error

data class ErrorExtraData(override val validationErrors: ValidationErrors?, override val routeId: String?, override val message: String?) : ExtraData
