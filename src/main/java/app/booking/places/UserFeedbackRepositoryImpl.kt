/*
 * Keeps feedback state in a key-value store under fixed string keys (latest booking, latest
 * rating, last prompt date) and calls the passenger API for forms and answers. shouldShowFeedback
 * ties these together: it checks the time span of the stored booking, clears stale state, then
 * requires the booking to belong to the signed-in user and the feature to be enabled. sendFeedback
 * needs a stored latest booking, since its id is the reference sent with the answers.
 */
package app.booking.places

import app.auth.session.UserAccountPersisterHelper
import app.config.AppConfig
import app.passenger.remote.PassengerRepository
import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper
import io.dortatia.connect.data.feedback.FeedbackFormWrapper
import io.dortatia.connect.data.feedback.sendFeedback.Answer
import io.dortatia.connect.data.feedback.sendFeedback.Feedback
import io.dortatia.connect.data.feedback.sendFeedback.SendFeedbackRequest
import io.dortatia.connect.data.ride.BookedRide
import io.dortatia.connect.utils.feedback.UserFeedbackTimeSpanHelper
import io.dortatia.connect.utils.storage.KeyValueStore
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Date

class UserFeedbackRepositoryImpl(private val passengerApi: PassengerRepository,
                                 private val appConfiguration: AppConfig,
                                 private val userFeedbackTimeSpanHelper: UserFeedbackTimeSpanHelper,
                                 private val persister: KeyValueStore,
                                 private val userAccountPersisterHelper: UserAccountPersisterHelper
): UserFeedbackRepository {

    /**
     * A missing rating reads as 0, so no stored rating gives false; a saved 0 also reads as not
     * rated.
     */
    override fun hasRatedRecently() = getLatestRating() != 0

    override fun saveLastRatingPromptDate(date: Date?) {
        // A null date is ignored, so the stored date is never cleared here.
        date?.run { persister.put("last_store_rating_prompt_date",date) }
    }

    override fun getLastRatingPromptDate(): Date? {
        return persister.get("last_store_rating_prompt_date", Date::class.java)
    }

    override fun shouldShowFeedback(): Boolean {

        // Calling this has a side effect: outside the time span it removes the latest booking and
        // rating.
        return userFeedbackTimeSpanHelper.isWithinFeedbackTimeSpan(getLatestBooking()).also {

            if (!it)
                clearFeedbackState()

        }.let {
            // Shows only for the current user's own booking while user feedback is on; the booking
            // is read again after a possible clear, so it is null then.
            getLatestBooking()?.payment?.userId == userAccountPersisterHelper.getUserId()
                    && appConfiguration.isUserFeedbackEnabled() && it
        }
    }

    override fun saveLatestRating(rating: Int) {
        persister.put("latest_rating",rating)
    }

    override fun getLatestRating(): Int {
        return persister.get("latest_rating",Int::class.java) ?: 0
    }

    override fun saveLatestBooking(bookingWrapper: BookedRide.BookingWrapper?) {
        // Null is ignored rather than removing the stored booking.
        bookingWrapper?.run { persister.put("latest_booking", bookingWrapper) }
    }

    override fun getLatestBooking(): BookedRide.BookingWrapper? {
        return persister.get("latest_booking",BookedRide.BookingWrapper::class.java)
    }

    /**
     * The prompt date is kept, so it outlasts a clear.
     */
    override fun clearFeedbackState() {
        persister.remove("latest_booking")
        persister.remove("latest_rating")
    }

    override fun <V> observeFeedbackForms(mapper: BaseUserFeedbackMapper<V>): Observable<V> {
        // The request is subscribed on the IO scheduler before each form wrapper is mapped.
        return passengerApi.getFeedbackForm().subscribeOn(Schedulers.io()).map { mapFeedbackForm(mapper, it) }
    }

    override fun sendFeedback(userFeedbackList: List<Pair<String, List<String>>>): Observable<Response<Void>> {
        // Example: ("q1", ["a", "b"]) becomes a Feedback with slug q1 and two Answers with ids a
        // and b.
        val feedbackList = userFeedbackList.map {
            Feedback(slug = it.first, answer = it.second.map { Answer(id = it) })
        }

        // Without a stored booking the failure comes as an error Observable, not a throw, so it
        // reaches the subscriber's error handler.
        return getLatestBooking()?.let {
            val sendFeedbackRequest = SendFeedbackRequest(referenceId = it.booking.id,
                    referencedEntity = "booking", feedback = feedbackList)
            passengerApi.sendFeedback(sendFeedbackRequest)
        } ?: Observable.error(RuntimeException("The latestBooking should not be null"))
    }

    private fun <V>mapFeedbackForm(mapper: BaseUserFeedbackMapper<V>, it: FeedbackFormWrapper) =
            mapper.mapDataModelToViewModel(it)
}
