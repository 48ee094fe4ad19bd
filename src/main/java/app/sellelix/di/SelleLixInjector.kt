/*
 * Declares a single inject method that takes a SelleLixFragment.
 */
package app.sellelix.di

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.selleLix.view.SelleLixFragment

interface SelleLixInjector {
    fun inject(selleLixFragment: SelleLixFragment)
}
