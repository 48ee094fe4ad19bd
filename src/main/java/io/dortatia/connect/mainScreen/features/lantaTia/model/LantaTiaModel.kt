/*
 * Immutable card content: an optional header with an optional icon resource, plus nullable pickup
 * and dropoff strings.
 */
package io.dortatia.connect.mainScreen.features.lantaTia.model

data class LantaTiaModel(val header: Header?, val pickupText: String?, val dropoffText: String?) {
    data class Header(val title: String, val contentDescription: String, val icon: Int?)
}
