/*
 * Categories for a place's type field; Suggestion and DetailedSuggestion both default to NORMAL.
 */
package io.dortatia.connect.data.autocomplete

enum class PlaceType {
    NORMAL, CURRENT_LOCATION, CURRENT_LOCATION_LOADING, CURRENT_LOCATION_NO_PERMISSION, SET_FROM_MAP,
    HISTORY
}
