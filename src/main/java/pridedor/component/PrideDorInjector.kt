/*
 * Declares a single inject method that takes a PrideDorFragment.
 */
package pridedor.component

import io.dortatia.connect.mainScreen.features.sidemenu.features.accountManagement.fragments.prideDor.view.PrideDorFragment

interface PrideDorInjector {
    fun inject(prideDorFragment: PrideDorFragment)
}
