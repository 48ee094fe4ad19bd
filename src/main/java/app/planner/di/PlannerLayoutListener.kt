/*
 * Declares a callback that receives a PlannerLayout to bind.
 */
package app.planner.di

import io.dortatia.connect.mainScreen.features.planner.view.PlannerLayout

interface PlannerLayoutListener {

    fun bindLayout(plannerLayout: PlannerLayout)
}
