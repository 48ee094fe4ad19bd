/*
 * Declares one method that receives a BubblesLayout for binding.
 */
package app.bubbles.di

import io.dortatia.connect.mainScreen.features.bubbles.view.BubblesLayout

interface BubblesLayoutInjector {

    fun bindLayout(layout: BubblesLayout)
}
