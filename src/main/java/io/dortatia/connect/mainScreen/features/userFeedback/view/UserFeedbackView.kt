/*
 * Declares what a feedback screen exposes to the code that drives it. This covers showing the
 * title, rating, reason pills and improvements, and switching between progress, error, empty,
 * retry and success states. It also covers closing and navigating away. Apart from commands, it
 * offers one selection query and a stream of text edits.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.view

import android.content.Intent

import io.reactivex.Observable

import io.dortatia.connect.mainScreen.features.userFeedback.model.ImprovementsViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.RatingViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.ReasonPillModel
import io.dortatia.connect.mainScreen.view.MainScreenViewBase

interface UserFeedbackView : MainScreenViewBase {
    fun startActivity(intent: Intent)
    fun showReasonPills(reasonPills: List<ReasonPillModel>)
    fun hideProgress()
    fun showError(title: String, message: String)
    fun navigateBack()
    fun showTitle(title: String)
    fun showRating(rating: RatingViewModel)
    fun showImprovementsPrompt()
    fun hideImprovementsPrompt()
    fun showImprovements(improvements: ImprovementsViewModel)
    fun setSubmitButtonState(isEnabled: Boolean)
    fun closeScreen()
    fun showSubmitSuccess()
    fun showRetryState()
    fun showSubmitProgress()
    fun hideSubmitButton()
    fun showRatingSheet()
    /**
     * The only Boolean query here, so callers can read rating selection from the view instead of
     * tracking it themselves.
     */
    fun hasRatingSelected(): Boolean
    fun showEmptyState()
    fun showErrorState()
    fun clearReasonPills()
    fun hideKeyboard()
    fun setProgressVisible(show: Boolean)
    fun showThankYou()
    fun dismissDialog()
    fun showLoading()
    fun showContent()
    fun hideContent()

    /**
     * Emits edited text as strings over time, and each subscriber holds the disposable for its own
     * subscription.
     */
    fun getTextChangedObservable(): Observable<String>
}
