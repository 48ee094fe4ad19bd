/*
 * Common shape of autocomplete places: an id, a provider, raw type strings and a changeable
 * category.
 */
package io.dortatia.connect.data.autocomplete

interface Place {

    companion object {
        const val STATION_TYPE = "public_transport_stop"
    }

    val id: String
    val provider: String
    val types: List<String>
    /**
     * This is the only mutable member; the raw types list stays fixed.
     */
    var type: PlaceType
}
