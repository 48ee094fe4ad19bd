/*
 * Declares a single inject method that takes an ObveVanFragment.
 */
package obvevan.component

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.obveVan.view.ObveVanFragment

interface ObveVanInjector {
    fun inject(obveVanFragment: ObveVanFragment)
}
