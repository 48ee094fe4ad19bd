/*
 * Reverse geocoding result that carries either an error or a list of detailed place suggestions;
 * places defaults to an empty list, not null.
 */
package io.dortatia.connect.data.geocode

import io.dortatia.connect.data.autocomplete.DetailedSuggestion
import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class ReverseGeoCodeResponse(
    override val error: ErrorDataModel? = null,
    var places: List<DetailedSuggestion> = listOf()
) : ErrorDataModelWrapper
