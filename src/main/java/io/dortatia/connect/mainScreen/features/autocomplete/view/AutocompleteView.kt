/*
 * Declares what the autocomplete presenter can call on its view: expanding, collapsing and hiding
 * the sheet, hiding the keyboard, showing suggestions and swapping between the two row-callback
 * sets.
 */
package io.dortatia.connect.mainScreen.features.autocomplete.view

import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface AutocompleteView : MainScreenViewBase {

    fun expandBottomSheet()

    fun showSuggestions(autocompleteModelList: List<AutocompleteModel>)

    fun bindItemCallbacks()

    fun bindDismissCallbacks()

    fun collapseBottomSheet()

    fun hideKeyboard()

    fun hideBottomSheet()
}
