/*
 * Pairs a detailed suggestion with an optional error through the shared error-wrapper contract.
 */
package io.dortatia.connect.data.autocomplete

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class DetailedSuggestionWrapper(
    override val error: ErrorDataModel? = null,
    var place: DetailedSuggestion
) : ErrorDataModelWrapper
