package io.dortatia.connect.mainScreen.features.options.view

import io.dortatia.connect.mainScreen.features.options.model.OptionModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface OptionsView : MainScreenViewBase {

    /**
     * Replaces the whole list shown, in display order.
     */
    fun showOptions(optionModels: List<OptionModel>)
}
