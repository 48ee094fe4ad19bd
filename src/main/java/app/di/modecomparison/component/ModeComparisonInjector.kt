/*
 * Dagger entry point that fills the injected fields of a ModeComparisonLayout.
 */
package app.di.modecomparison.component

import io.dortatia.connect.mainScreen.features.modeComparison.view.ModeComparisonLayout

interface ModeComparisonInjector {

    fun inject(layout: ModeComparisonLayout)
}
