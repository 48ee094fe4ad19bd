package app.welvanix.di

import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixLayout

/**
 * Dagger entry point that fills the injected fields of an WelvaNixLayout.
 */
interface WelvaNixInjector {

    fun inject(layout: WelvaNixLayout)
}
