/*
 * Dagger module that binds the view it was built with and exposes DeepLinkPresenter as the
 * deep-link presenter contract.
 */
package app.userAccount.deepLink.di

import app.userAccount.deepLink.presenter.DeepLinkPresenter
import app.userAccount.deepLink.presenter.DeepLinkPresenterContract
import dagger.Module
import dagger.Provides
import io.dortatia.connect.userAccount.deepLink.view.DeepLinkView

/*
 * Provides dependencies for the [DeepLinkActivity].
 */
@Module
class DeepLinkModule(private val deepLinkView: DeepLinkView) {

    @Provides
    fun getDeepLinkView(): DeepLinkView {
        return deepLinkView
    }

    /**
     * The graph supplies the argument, and callers only see the contract type.
     */
    @Provides
    fun providePresenter(deepLinkPresenter: DeepLinkPresenter): DeepLinkPresenterContract {
        return deepLinkPresenter
    }
}
