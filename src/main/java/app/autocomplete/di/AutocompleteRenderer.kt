/*
 * Declares one callback that renders a given autocomplete layout.
 */
package app.autocomplete.di

import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteLayout

interface AutocompleteRenderer {
    fun render(autocompleteLayout: AutocompleteLayout)
}
