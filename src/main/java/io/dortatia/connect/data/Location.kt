/*
 * Describes a place by optional name or address plus coordinates. The display name prefers the
 * name and falls back to the address.
 */
package io.dortatia.connect.data

import com.google.android.gms.maps.model.LatLng

data class Location(val name: String? = null, val address: String? = null, val lat: Double = 0.0, val lng: Double = 0.0)

fun Location.getDisplayName(): String? = name ?: address

fun Location.toLatLng() = LatLng(lat, lng)
