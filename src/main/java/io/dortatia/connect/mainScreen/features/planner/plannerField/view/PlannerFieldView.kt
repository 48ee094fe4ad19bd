/*
 * Lets callers show or hide the field's icon and clear its text.
 */
package io.dortatia.connect.mainScreen.features.planner.plannerField.view

import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface PlannerFieldView : MainScreenViewBase {

    fun showIcon()

    fun hideIcon()

    fun clearText()
}
