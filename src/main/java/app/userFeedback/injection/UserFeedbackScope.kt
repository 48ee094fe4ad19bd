package app.userFeedback.injection

import javax.inject.Scope

/**
 * Scope of the user feedback component: one mapper, view and presenter per feedback layout.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class UserFeedbackScope
