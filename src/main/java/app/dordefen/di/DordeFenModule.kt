package app.dordefen.di

import app.dordefen.presentation.DordeFenActions
import app.dordefen.presentation.DordeFenPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.dordefen.view.DordeFenView

/**
 * Scoped to a single suspension view; getView makes that view injectable into
 * DordeFenPresenter.
 */
@Module
class DordeFenModule(
        private val dordeFenView: DordeFenView) {

    /**
     * Exposes the presenter only through the DordeFenActions interface.
     */
    @Provides
    fun providePresenter(dordeFenPresenter: DordeFenPresenter): DordeFenActions {
        return dordeFenPresenter
    }

    @Provides
    fun getView() = dordeFenView
}
