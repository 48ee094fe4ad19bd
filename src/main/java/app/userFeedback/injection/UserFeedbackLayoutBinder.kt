/*
 * Contract for an object that binds a UserFeedbackLayout.
 */
package app.userFeedback.injection

import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackLayout

interface UserFeedbackLayoutBinder {
    fun bindLayout(userFeedbackLayout: UserFeedbackLayout)
}
