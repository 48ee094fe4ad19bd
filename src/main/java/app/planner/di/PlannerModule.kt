/*
 * Dagger module for the planner screen. It supplies the PlannerView given to its constructor,
 * exposes PlannerPresenterImpl as PlannerPresenter, and provides PlaceNameMapper as the
 * BasePlaceMapper<String> the presenter takes.
 */
package app.planner.di

import app.client.core.mainscreen.features.planner.mapper.PlaceNameMapper
import app.planner.presenter.PlannerPresenter
import app.planner.presenter.PlannerPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.data.autocomplete.BasePlaceMapper
import io.dortatia.connect.mainScreen.features.planner.view.PlannerView

@Module
class PlannerModule(
    private val plannerView: PlannerView
) {
    @Provides
    fun providePlannerView(): PlannerView =
        plannerView


    @Provides
    fun providePresenter(plannerPresenter: PlannerPresenterImpl): PlannerPresenter =
        plannerPresenter

    /**
     * Unscoped, so Dagger builds a new mapper each time one is requested.
     */
    @Provides
    fun providePlaceMapper(): BasePlaceMapper<String> =
        PlaceNameMapper()
}
