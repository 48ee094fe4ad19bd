/*
 * Declares a callback that receives a PlannerFieldLayout to bind.
 */
package app.planner.field.di

import io.dortatia.connect.mainScreen.features.planner.plannerField.view.PlannerFieldLayout

interface PlannerFieldLayoutListener {

    fun bindLayout(plannerFieldLayout: PlannerFieldLayout)
}
