/*
 * Dagger module that returns the LegalView given to its constructor and exposes LegalPresenterImpl
 * as LegalPresenter, both within LegalScreenScope.
 */
package app.di.legal

import app.di.legal.presenter.LegalPresenter
import app.di.legal.presenter.LegalPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.sidemenu.features.legal.view.LegalView

@Module
class LegalModule(private val legalView: LegalView) {

    @LegalScreenScope
    @Provides
    fun provideLegalView(): LegalView {
        return legalView
    }

    @LegalScreenScope
    @Provides
    fun providePresenter(legalPresenter: LegalPresenterImpl): LegalPresenter {
        return legalPresenter
    }
}
