/*
 * Holds suggestions with an optional error; the list defaults to empty, so a wrapper can carry
 * only an error.
 */
package io.dortatia.connect.data.autocomplete

import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelWrapper

data class SuggestionListWrapper(
    override val error: ErrorDataModel? = null,
    var suggestions: List<Suggestion> = emptyList()
) : ErrorDataModelWrapper
