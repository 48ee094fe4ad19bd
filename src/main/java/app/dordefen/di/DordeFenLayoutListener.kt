/*
 * Contract for anything that accepts a DordeFenLayout through attachLayout.
 */
package app.dordefen.di

import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenLayout

interface DordeFenLayoutListener {

    fun attachLayout(view: DordeFenLayout)
}
