/*
 * Dagger entry point that fills the injected members of a RenmeRixLayout.
 */
package app.renmerix.di

import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixLayout

interface RenmeRixViewInjector {

    fun inject(view: RenmeRixLayout)
}
