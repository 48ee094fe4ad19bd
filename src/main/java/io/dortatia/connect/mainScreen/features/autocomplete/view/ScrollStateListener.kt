/*
 * Tells the presenter the address field was clicked whenever the user starts dragging the
 * suggestion list; settling and idle states are ignored.
 */
package io.dortatia.connect.mainScreen.features.autocomplete.view

import androidx.recyclerview.widget.RecyclerView

internal class ScrollStateListener(private val layout: AutocompleteLayout) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            layout.autocompletePresenter.onAddressFieldClick()
        }
    }
}
