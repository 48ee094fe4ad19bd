/*
 * Contract for extra error details; each of its three properties is nullable.
 */
package io.dortatia.connect.data.error

interface ExtraData {
    val message: String?
    val routeId: String?
    val validationErrors: ValidationErrors?
}
