/*
 * Drives the feedback screen. start subscribes to map-loaded events and text changes, then loads
 * the feedback forms from the repository and caches the mapped rating and improvements models in
 * fields. Later user actions (rating choice, pill toggles, text edits, submit) read those cached
 * models to build answer lists keyed by slug. The answers are sent on the IO scheduler, and
 * failures are only logged. Repository state (latest rating, recent-rating flag, last prompt date)
 * is read and cleared across several methods, and some steps run after fixed delays on the main
 * thread.
 */
package f.a.a.j.c.s.feedback

import android.content.Intent
import android.content.res.Resources
import android.util.Log
import app.analytics.events.AnalyticsSender
import app.config.AppConfig
import app.booking.places.UserFeedbackRepository
import app.core.presenter.BaseMainScreenPresenter
import app.mainscreen.presenter.MainScreenRouter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper
import io.dortatia.connect.mainScreen.features.userFeedback.model.ImprovementsViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.RatingViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.UserFeedbackViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackView
import io.dortatia.connect.swms.loop.R
import io.dortatia.connect.utils.helpers.IntentHelper
import io.dortatia.connect.utils.ui.dialog.DialogController
import io.dortatia.connect.utils.time.Clock
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UserFeedbackPresenter @Inject constructor(
        private val userFeedbackView: UserFeedbackView,
        private val userFeedbackInteractor: UserFeedbackRepository,
        private val userFeedbackMapper: BaseUserFeedbackMapper<List<UserFeedbackViewModel>>,
        private val mainScreenRouter: MainScreenRouter,
        private val appConfiguration: AppConfig,
        private val resources: Resources,
        private val intentHelper: IntentHelper,
        private val analyticsSender: AnalyticsSender,
        private val clock: Clock,
        private val dialogHelper: DialogController) :
        BaseMainScreenPresenter(userFeedbackView,
                mainScreenRouter,
                dialogHelper),
        UserFeedbackPresenterContract {

    /**
     * Filled by showFeedbackModel and read by submitRatingAnswer; while null, selecting a rating
     * sends no answer.
     */
    private var ratingViewModel: RatingViewModel? = null
    /**
     * Source of the pills, the character limit and the answer slugs; while null, collectAnswers
     * sends nothing and currentReasonPills is empty.
     */
    private var improvementsViewModel: ImprovementsViewModel? = null
    /**
     * Set when onStepChanged gets step 1 and consumed the next time step 4 arrives.
     */
    private var pendingDismiss: Boolean = false

    /**
     * Caches each emitted model so later actions can read its slugs, then hands it to the view;
     * any other subtype is ignored.
     */
    private fun showFeedbackModel(feedbackModel: UserFeedbackViewModel) {
        when (feedbackModel) {
            is RatingViewModel -> {
                ratingViewModel = feedbackModel
                userFeedbackView.showRating(feedbackModel)
            }
            is ImprovementsViewModel -> {
                improvementsViewModel = feedbackModel
                userFeedbackView.showImprovements(feedbackModel)
            }
        }
    }

    /**
     * The dismiss event is sent only when the repository reports no recent rating, and the
     * feedback state is cleared after the screen is closed.
     */
    private fun finishFlow() {
        if (!userFeedbackInteractor.hasRatedRecently()) {
            analyticsSender.rateDismiss()
        }
        userFeedbackView.closeScreen()
        userFeedbackInteractor.clearFeedbackState()
    }

    /**
     * Example: a latest rating of 3 with a non-empty hotline number shows the formatted text. A
     * rating of 4, or an empty number, shows nothing.
     */
    private fun showEmergencyInfoIfNeeded() {
        val phoneNumber = appConfiguration.getContactHotlineNumber()

        if (userFeedbackInteractor.getLatestRating() <= 3 && phoneNumber.isNotEmpty()) {
            val emergencyInfoText = resources.getString(R.string.emergency_info, phoneNumber)
            userFeedbackView.showError(emergencyInfoText, phoneNumber)
        }
    }

    /**
     * Null when no improvements model has loaded, which makes checkInputTextLength skip the
     * counter.
     */
    private val characterLimit: Int?
        get() = improvementsViewModel?.improvementsTextFieldViewModel?.characterLimit

    /**
     * Returns the live pill objects, so toggling one changes the cached model itself.
     */
    private fun currentReasonPills() =
            improvementsViewModel?.reasonPillsViewModel?.reasonPills ?: listOf()

    /**
     * A missing previous date always passes. toDays truncates, so 121.9 days counts as 121 and
     * still returns early. When the check passes, the current date is saved before routing, which
     * restarts the interval.
     */
    private fun checkMissedCardDismiss() {
        val currentDate = clock.getCalendar().time
        val previousDate = userFeedbackInteractor.getLastRatingPromptDate()
        // Triggers at most once every 122 days
        if (previousDate != null && TimeUnit.MILLISECONDS.toDays(currentDate.time - previousDate.time) < 122) {
            return
        }
        userFeedbackInteractor.saveLastRatingPromptDate(currentDate)
        mainScreenRouter.showNetworkError()
    }

    /**
     * Runs from start and again on each map-loaded event, so one screen can hold several form
     * subscriptions. flatMapIterable turns each mapped list into single models for
     * showFeedbackModel. doFinally runs on completion, error or disposal; on error, the error
     * handler runs as well.
     */
    private fun loadFeedbackFormFromBackendIfNeeded() {
        if (userFeedbackInteractor.shouldShowFeedback()) {
            userFeedbackView.showErrorState()
            addDisposable(
                    userFeedbackInteractor.observeFeedbackForms(userFeedbackMapper)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapIterable { it }
                    .doFinally {
                        with(userFeedbackView) {
                            navigateBack()
                            resetViewState()
                            showSubmitProgress()
                        }

                    }
                    .subscribe(
                            this::showFeedbackModel,
                            {
                                resetViewState()
                                userFeedbackView.closeScreen()
                            })
            )
        }
    }

    /**
     * Applies a fixed sequence of view calls and turns the submit button off; used by the load
     * error path.
     */
    private fun resetViewState() {
        with(userFeedbackView) {
            navigateBack()
            closeScreen()
            showRatingSheet()
            showRetryState()
            showThankYou()
            showImprovementsPrompt()
            dismissDialog()
            setProgressVisible(true)
            setSubmitButtonState(false)
            hideKeyboard()
        }
    }

    /**
     * Clears the repository state only when a recent rating exists. start calls it before the form
     * load, and onDestroy calls it too.
     */
    private fun clearSessionIfActive() {
        if (userFeedbackInteractor.hasRatedRecently()) {
            userFeedbackInteractor.clearFeedbackState()
        }
    }

    /**
     * Success is ignored and errors are only logged, so a failed send leaves the UI unchanged.
     */
    private fun submitAnswers(answers: List<Pair<String, List<String>>>) {
        addDisposable(
                userFeedbackInteractor.sendFeedback(answers)
                        .subscribeOn(Schedulers.io())
                        .subscribe({}, { error ->
                            Log.d(UserFeedbackPresenterTag.tag, "Error sending user userFeedback: ", error)
                        })
        )
    }

    /**
     * Example: with pills "a" and "c" selected and the text "late", the answers are (pills slug,
     * [a, c]) and (text slug, [late]), and each kind fires its own analytics event. With nothing
     * selected and blank text, an empty list is still submitted.
     */
    private fun collectAnswers(improvementsTextFieldText: String) {
        val improvementsAnswers = improvementsViewModel
        if (improvementsAnswers != null) {
            val answers = mutableListOf<Pair<String, List<String>>>()

            val selectedReasonPillsSlugs = improvementsAnswers.reasonPillsViewModel.reasonPills
                    .filter { it.isSelected }
                    .map { it.slug }
            if (selectedReasonPillsSlugs.isNotEmpty()) {
                answers.add(
                        Pair(
                                improvementsAnswers.reasonPillsViewModel.slug,
                                selectedReasonPillsSlugs))

                analyticsSender.rateReasons()
            }

            if (improvementsTextFieldText.isNotBlank()) {
                answers.add(
                        Pair(
                                improvementsAnswers.improvementsTextFieldViewModel.slug,
                                listOf(improvementsTextFieldText)))
                analyticsSender.rateComment()
            }

            submitAnswers(answers)
        }
    }

    /**
     * answerSlugs is indexed by rating minus 1, so a rating of 1 picks the first slug. A rating of
     * 0, or one above the slug count, gives null and nothing is sent.
     */
    private fun submitRatingAnswer() {
        val rating = ratingViewModel
        if (rating != null) {
            val selectedAnswerSlug =
                    rating.answerSlugs.getOrNull(userFeedbackInteractor.getLatestRating() - 1)
            if (selectedAnswerSlug != null) {
                submitAnswers(listOf(Pair(rating.slug, listOf(selectedAnswerSlug))))
            }
        }
    }

    /**
     * Example: with a limit of 400, 371 characters exceeds 370 and the title shows 29 of 400
     * remaining. With 370 characters or fewer, or with no limit, the emergency info check runs
     * instead.
     */
    private fun checkInputTextLength(improvementsTextFieldText: String) {
        if (characterLimit != null) {
            if (improvementsTextFieldText.length > characterLimit!! - 30) {
                userFeedbackView.showTitle(resources.getString(
                        R.string.remaining_characters,
                        characterLimit!! - improvementsTextFieldText.length,
                        characterLimit))
            } else {
                showEmergencyInfoIfNeeded()
            }
        } else {
            showEmergencyInfoIfNeeded()
        }
    }

    /**
     * The feedback state is cleared at once, while the screen closes only after 3000 ms.
     */
    private fun showSentThenClose() {
        userFeedbackView.clearReasonPills()
        Single.just(Unit)
                .delay(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    userFeedbackView.closeScreen()
                }
        userFeedbackInteractor.clearFeedbackState()
    }

    private fun observeBookedRide() {
        addDisposable(mainScreenRouter.observeMapLoaded()
                .subscribe { loadFeedbackFormFromBackendIfNeeded() }
        )
    }

    /**
     * Every text change re-evaluates the submit button and then the character counter or emergency
     * info.
     */
    private fun observeTextChanges() {
        addDisposable(
                userFeedbackView.getTextChangedObservable()
                        .subscribe {
                            updateSubmitButton()
                            checkInputTextLength(it)
                        }
        )
    }

    /**
     * Example: no pills selected but a rating chosen in the view still enables the button; no pill
     * and no rating disables it.
     */
    private fun updateSubmitButton() {
        val selectedPillsCount = currentReasonPills().count { it.isSelected }
        val hasRating = userFeedbackView.hasRatingSelected()
        userFeedbackView.setSubmitButtonState(selectedPillsCount > 0 || hasRating)
    }

    /**
     * Answers are collected and sent at once; the view changes and the delayed close follow 500 ms
     * later on the main thread.
     */
    override fun submitFeedback(improvementsTextFieldText: String) {
        userFeedbackView.setProgressVisible(false)
        collectAnswers(improvementsTextFieldText)
        Single.just(Unit)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    userFeedbackView.showRatingSheet()
                    userFeedbackView.showContent()
                    showSentThenClose()
                }
    }

    /**
     * position must be a valid index into the current pills, or the list access throws
     * IndexOutOfBoundsException. The pill is flipped in place, and the whole list is re-shown.
     */
    override fun toggleReasonPill(position: Int) {
        userFeedbackView.showContent()
        val reasonPill = currentReasonPills()[position]
        reasonPill.isSelected = !reasonPill.isSelected
        userFeedbackView.showReasonPills(currentReasonPills())
        updateSubmitButton()
    }

    /**
     * Builds a tel: intent for the configured hotline number; when no activity resolves it, an
     * error message is shown instead.
     */
    override fun callSupport() {
        val intent = intentHelper.createIntent(Intent.ACTION_VIEW, "tel:" + appConfiguration.getContactHotlineNumber())

        if (intentHelper.canResolveIntent(intent)) {
            userFeedbackView.startActivity(intent)
        } else {
            showMessage(
                    resources.getString(R.string.no_phone_app_error_title),
                    resources.getString(R.string.no_phone_app_error_message))
        }
    }

    override fun onMainScreenReady() {
        // Empty implementation
    }

    /**
     * The subscriptions are set up before the state clear and the first form load.
     */
    override fun start() {
        super.start()
        observeBookedRide()
        observeTextChanges()
        clearSessionIfActive()
        loadFeedbackFormFromBackendIfNeeded()
    }

    override fun onBack() {
        finishFlow()
    }

    override fun showEmergencyInfo() {
        showEmergencyInfoIfNeeded()
    }

    /**
     * The rating is saved before submitRatingAnswer because that method reads it back from the
     * repository. The delayed block always closes the screen and reports the rating. Only a rating
     * of 5 or more goes on to the sent state and the prompt-date check; lower values hide the
     * submit button.
     */
    override fun onRatingSelected(rating: Int) {
        when (rating) {
            1 -> userFeedbackView.showLoading()
            2 -> userFeedbackView.hideContent()
            3 -> userFeedbackView.hideProgress()
            4 -> userFeedbackView.hideImprovementsPrompt()
            5 -> userFeedbackView.showSubmitSuccess()
            else -> userFeedbackView.hideKeyboard()
        }

        userFeedbackInteractor.saveLatestRating(rating)
        submitRatingAnswer()
        Single.just(Unit)
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    userFeedbackView.closeScreen()
                    if (rating < 5) {
                        userFeedbackView.hideSubmitButton()
                    } else {
                        showSentThenClose()
                        checkMissedCardDismiss()
                    }
                    analyticsSender.rateRide(rating)
                }
    }

    override fun onDestroy() {
        clearSessionIfActive()
    }

    /**
     * Forwards the flag unchanged as the router's search-button enabled state.
     */
    override fun setDismissedFlag(dismissed: Boolean) {
        mainScreenRouter.setSearchButtonEnabled(dismissed)
    }

    /**
     * Step 1 arms the flag, and step 4 finishes the flow only once per arming before showing the
     * view; all other steps are ignored.
     */
    override fun onStepChanged(step: Int) {
        when (step) {
            1 -> {
                pendingDismiss = true
            }
            4 -> {
                if (pendingDismiss) {
                    finishFlow()
                    pendingDismiss = false
                }
                userFeedbackView.show()
                userFeedbackView.showContent()
            }
        }
    }
}
