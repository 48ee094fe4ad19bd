/*
 * Turns a backend feedback form into view models. Each section with slug "rating" becomes a
 * RatingViewModel, each with slug "improvements" becomes an ImprovementsViewModel, and other
 * sections are skipped, in section order. The rating model adds origin and destination names from
 * the repository's latest booking.
 */
package userfeedback.mapper

import app.booking.places.UserFeedbackRepository
import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper
import io.dortatia.connect.data.feedback.FeedbackFormWrapper
import io.dortatia.connect.data.feedback.Question
import io.dortatia.connect.data.feedback.Section
import io.dortatia.connect.data.getDisplayName
import io.dortatia.connect.data.routes.getRideshareSegment
import io.dortatia.connect.mainScreen.features.userFeedback.model.ImprovementsTextFieldViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.ImprovementsViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.RatingViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.ReasonPillModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.ReasonPillsViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.model.UserFeedbackViewModel
import javax.inject.Inject

class UserFeedbackDataMapper @Inject constructor(private val interactor: UserFeedbackRepository) :
        BaseUserFeedbackMapper<List<UserFeedbackViewModel>> {

    /**
     * A question with no type properties, or no limit set, falls back to 400 characters.
     */
    private fun createTextFieldModel(question: Question): ImprovementsTextFieldViewModel =
            ImprovementsTextFieldViewModel(
                    question.slug,
                    question.title,
                    question.typeProperties?.charactersLimit ?: 400)

    /**
     * Questions with other slugs are ignored, and the default empty models stay in place when no
     * match is found; a repeated slug keeps the last match. The title comes from the first
     * question, so a section with no questions throws NoSuchElementException.
     */
    private fun createImprovementsModel(section: Section): ImprovementsViewModel {
        var reasonPillsViewModel = ReasonPillsViewModel()
        var improvementsTextFieldViewModel = ImprovementsTextFieldViewModel()

        section.questions.forEach {
            when (it.slug) {
                "multiple_ride_improvements" -> reasonPillsViewModel = createReasonPillsModel(it)
                "tell_more_improvement_text" -> improvementsTextFieldViewModel = createTextFieldModel(it)
            }
        }

        return ImprovementsViewModel(
                slug = section.slug,
                title = section.questions.first().title,
                reasonPillsViewModel = reasonPillsViewModel,
                improvementsTextFieldViewModel = improvementsTextFieldViewModel
        )
    }

    /**
     * The order of answerSlugs follows the option order, and the presenter picks an entry by
     * rating minus 1. With no booking or no rideshare segment, the origin and destination texts
     * are empty strings; an empty stops list makes first() throw.
     */
    private fun createRatingModel(section: Section): RatingViewModel {
        val singleRatingQuestion = section.questions.first()
        val lastBooking = interactor.getLatestBooking()
        val rideShareSegment = lastBooking?.segments?.getRideshareSegment()
        val from = rideShareSegment?.stops?.first()?.location?.getDisplayName()
        val to = rideShareSegment?.stops?.last()?.location?.getDisplayName()
        val answerSlugs = singleRatingQuestion.options.map { it.slug }
        return RatingViewModel(
                slug = singleRatingQuestion.slug,
                title = singleRatingQuestion.title,
                comment = singleRatingQuestion.comment ?: "",
                originText = from ?: "",
                destinationText = to ?: "",
                answerSlugs = answerSlugs)
    }

    /**
     * Options without a title are dropped, so a pill's position can differ from its option's
     * position.
     */
    private fun createReasonPillsModel(question: Question): ReasonPillsViewModel {
        val reasonPills = mutableListOf<ReasonPillModel>()

        question.options.forEach {
            val title = it.title
            if (title != null) {
                reasonPills.add(ReasonPillModel(it.slug, title))
            }
        }

        return ReasonPillsViewModel(question.slug, reasonPills)
    }

    /**
     * Example: sections [rating, survey, improvements] map to [RatingViewModel,
     * ImprovementsViewModel].
     */
    override fun mapDataModelToViewModel(dataModel: FeedbackFormWrapper): List<UserFeedbackViewModel> =
            with(dataModel.feedbackForm) {
                val filters = mutableListOf<UserFeedbackViewModel>()
                sections.forEach {
                    when (it.slug) {
                        "rating" -> filters.add(createRatingModel(it))
                        "improvements" -> filters.add(createImprovementsModel(it))
                    }
                }
                filters
            }
}
