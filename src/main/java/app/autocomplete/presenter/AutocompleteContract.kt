/*
 * Declares the startable actions the autocomplete view forwards: item clicks, title selection and
 * bottom-sheet state changes.
 */
package app.autocomplete.presenter

import app.core.presenter.Startable

interface AutocompleteContract : Startable {

    fun onItemClick(position: Int)
    fun onAddressFieldClick()
    fun onItemTitleSelected(position: Int)
    fun onBottomSheetExpand()
    fun onBottomSheetStateChanged(newState: Int)

}
