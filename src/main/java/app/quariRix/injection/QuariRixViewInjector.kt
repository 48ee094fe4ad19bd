package app.quariRix.injection

import io.dortatia.connect.mainScreen.features.quariRix.view.QuariRixLayout

/**
 * Injects needed dependencies into the upcoming rides view.
 */
interface QuariRixViewInjector {

    /**
     * Injects dependencies into an upcoming rides layout.
     */
    fun inject(quariRixLayout: QuariRixLayout)
}
