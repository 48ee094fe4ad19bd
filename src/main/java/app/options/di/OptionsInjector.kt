package app.options.di

import io.dortatia.connect.mainScreen.features.options.view.OptionsLayout

/**
 * The options component's entry point: injects the presenter and adapter into an options layout.
 */
interface OptionsInjector {

    /**
     * Fills the layout's injected members from this component's graph.
     */
    fun inject(layout: OptionsLayout)
}
