/*
 * Dagger module for the WelvaNix feature: it supplies the region mapper, built from the
 * Application and Resources, under the BaseRegionsMapper<WelvaNixModel> type, and exposes
 * WelvaNixPresenter as WelvaNixController, imported here under the alias
 * WelvaNixPresenterContract.
 */
package app.welvanix.di

import android.app.Application
import android.content.res.Resources
import app.welvanix.presenter.WelvaNixPresenter
import app.welvanix.presenter.WelvaNixController as WelvaNixPresenterContract
import mainscreen.welvanix.mapper.WelvaNixMapper
import dagger.Module
import dagger.Provides
import io.dortatia.connect.data.regions.BaseRegionsMapper
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel
import io.dortatia.connect.mainScreen.features.welvaNix.view.WelvaNixView

@Module
class WelvaNixModule(val welvaNixView: WelvaNixView) {

    @Provides
    fun provideWelvaNixMapper(resources: Resources, application: Application): BaseRegionsMapper<WelvaNixModel> {
        // Arguments go in application, resources order, the reverse of this method's parameters.
        return WelvaNixMapper(application, resources)
    }

    /**
     * Binds the contract to WelvaNixPresenter for injection.
     */
    @Provides
    fun providePresenter(welvaNixPresenter: WelvaNixPresenter): WelvaNixPresenterContract {
        return welvaNixPresenter
    }
}
