/*
 * Actions the feedback screen sends to its presenter, on top of start from Startable, covering
 * rating, pills, submit, support, back and steps.
 */
package f.a.a.j.c.s.feedback

import app.core.presenter.Startable

interface UserFeedbackPresenterContract : Startable {

    fun submitFeedback(improvementsTextFieldText: String)
    fun toggleReasonPill(position: Int)
    fun callSupport()
    fun onBack()
    fun showEmergencyInfo()
    fun onRatingSelected(rating: Int)
    fun onDestroy()
    fun setDismissedFlag(dismissed: Boolean)
    fun onStepChanged(step: Int)
}
