/*
 * Dagger module constructed around an existing RenmeRixView instance. It supplies that same view
 * for injection and exposes RenmeRixPresenter wherever a RenmeRixContract is requested.
 */
package app.renmerix.di

import app.renmerix.di2.RenmeRixContract
import app.renmerix.di2.RenmeRixPresenter
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixView

@Module
class RenmeRixModule(private val renmeRixView: RenmeRixView) {

    @Provides
    fun getView(): RenmeRixView = renmeRixView

    @Provides
    fun providePresenter(renmeRixPresenter: RenmeRixPresenter): RenmeRixContract = renmeRixPresenter
}
