/*
 * Dagger module built around one view instance: it returns that same DraleTroView wherever one is
 * needed and binds DraleTroPresenterContract to the DraleTroPresenter that Dagger supplies.
 */
package app.draletro.di

import app.draletro.presentation.DraleTroPresenter
import app.draletro.presentation.DraleTroPresenterContract
import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.draleTro.view.DraleTroView

@Module
class DraleTroModule(private val draleTroView: DraleTroView) {

    @Provides
    fun provideDraleTroView(): DraleTroView {
        return draleTroView
    }

    @Provides
    fun providePresenter(draleTroPresenter: DraleTroPresenter): DraleTroPresenterContract {
        return draleTroPresenter
    }

}
