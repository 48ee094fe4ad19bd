/*
 * Dagger module holding one view instance: it returns that WelcomeView wherever one is needed and
 * binds WelcomePresenterContract to the WelcomePresenter Dagger supplies.
 */
package app.welcome.di

import app.welcome.presentation.WelcomePresenter
import app.welcome.presentation.WelcomePresenterContract
import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.welcome.view.WelcomeView

@Module
class WelcomeModule(private val welcomeView: WelcomeView) {

    @Provides
    fun provideWelcomeView(): WelcomeView {
        return welcomeView
    }

    @Provides
    fun providePresenter(welcomePresenter: WelcomePresenter): WelcomePresenterContract {
        return welcomePresenter
    }

}
