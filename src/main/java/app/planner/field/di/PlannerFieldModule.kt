/*
 * Dagger module for the planner field. It returns the PlannerFieldView given at construction and
 * binds PlannerFieldPresenter to an injected PlannerFieldPresenterImpl, which receives that view.
 */
package app.planner.field.di

import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenter
import app.client.core.mainscreen.features.planner.field.presenter.PlannerFieldPresenterImpl
import dagger.Module
import dagger.Provides
import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldView

@Module
class PlannerFieldModule(
    private val plannerFieldView: PlannerFieldView
) {
    @Provides
    fun providePlannerFieldView(): PlannerFieldView = plannerFieldView

    @Provides
    fun providePresenter(plannerFieldPresenter: PlannerFieldPresenterImpl): PlannerFieldPresenter = plannerFieldPresenter
}
