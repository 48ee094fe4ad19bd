/*
 * Supplies autocomplete wiring from the view it is built with: the view itself, a list mapper that
 * needs Resources for its fixed strings, and the presenter exposed as its AutocompleteContract.
 */
package app.autocomplete.di

import android.content.res.Resources
import app.autocomplete.mapper.AutocompleteListMapper
import app.autocomplete.presenter.AutocompleteContract
import app.autocomplete.presenter.AutocompletePresenter
import io.dortatia.connect.data.autocomplete.BasePlaceListMapper
import io.dortatia.connect.mainScreen.features.autocomplete.model.AutocompleteModel
import io.dortatia.connect.mainScreen.features.autocomplete.view.AutocompleteView

class AutocompleteModule(private val autocompleteView: AutocompleteView) {

    /**
     * Typed by the base interface, so callers depend on BasePlaceListMapper rather than this
     * mapper class.
     */
    fun provideMapper(resources: Resources): BasePlaceListMapper<List<AutocompleteModel>> = AutocompleteListMapper(resources)

    fun getView(): AutocompleteView = autocompleteView

    fun providePresenter(autocompletePresenter: AutocompletePresenter): AutocompleteContract = autocompletePresenter
}
