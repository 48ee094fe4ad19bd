/*
 * Dagger module for the external auth screen. It supplies the view passed to its constructor and
 * binds the presenter interface to ExternalAuthPresenterImpl, which Dagger resolves from its
 * graph.
 */
package externalauth.di

import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.externalAuth.view.ExternalAuthView
import externalauth.presenter.ExternalAuthPresenter
import externalauth.presenter.ExternalAuthPresenterImpl

@Module
class ExternalAuthModule(private val externalAuthView: ExternalAuthView) {

    @Provides
    fun provideExternalAuthView(): ExternalAuthView {
        return externalAuthView
    }

    @Provides
    fun provideExternalAuthPresenter(externalAuthPresenter: ExternalAuthPresenterImpl): ExternalAuthPresenter {
        return externalAuthPresenter
    }
}
