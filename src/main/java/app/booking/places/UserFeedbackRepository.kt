/*
 * Contract for post-ride feedback: rating and prompt-date storage, a latest booking to rate, the
 * check whether to show feedback, and fetching and sending feedback forms.
 */
package app.booking.places

import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper
import io.dortatia.connect.data.ride.BookedRide
import io.reactivex.Observable
import retrofit2.Response
import java.util.Date

interface UserFeedbackRepository {
    fun hasRatedRecently(): Boolean
    fun saveLastRatingPromptDate(date: Date?)
    fun getLastRatingPromptDate(): Date?
    fun shouldShowFeedback(): Boolean
    fun saveLatestRating(rating: Int)
    fun getLatestRating(): Int
    fun saveLatestBooking(bookingWrapper: BookedRide.BookingWrapper?)
    fun getLatestBooking(): BookedRide.BookingWrapper?
    fun clearFeedbackState()

    fun <V> observeFeedbackForms(mapper: BaseUserFeedbackMapper<V>): Observable<V>

    /**
     * The implementation turns each pair into a feedback slug and its answer ids.
     */
    fun sendFeedback(userFeedbackList: List<Pair<String, List<String>>>): Observable<Response<Void>>

}
