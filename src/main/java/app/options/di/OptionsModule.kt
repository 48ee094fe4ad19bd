/*
 * Puts the options view handed to the constructor into a Dagger graph, and binds the concrete
 * mapper and presenter to the interface types that consumers request. Each provider returns its
 * argument or field unchanged.
 */
package app.options.di

import app.factory.options.OptionModelMapper
import app.factory.optionsview.OptionsPresenter
import app.factory.optionsview.OptionsPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.data.routes.BaseOptionMapper
import io.dortatia.connect.mainScreen.features.options.model.OptionModel
import io.dortatia.connect.mainScreen.features.options.view.OptionsView

/**
 * Supplies the options screen's view, its option mapper and its presenter contract.
 */
@Module
class OptionsModule(private val optionsView: OptionsView) {

    @Provides
    fun getOptionsView(): OptionsView = optionsView

    /**
     * Dagger matches the full generic type, so a consumer must ask for exactly
     * BaseOptionMapper<List<OptionModel>> to receive this mapper.
     */
    @Provides
    fun provideOptionMapper(optionModelMapper: OptionModelMapper): BaseOptionMapper<List<OptionModel>> = optionModelMapper

    @Provides
    fun providePresenter(optionsPresenter: OptionsPresenterImpl): OptionsPresenter = optionsPresenter
}
