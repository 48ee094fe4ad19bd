/*
 * Request body that ties a list of feedback entries to one referenced entity, identified by its
 * id.
 */
package io.dortatia.connect.data.feedback.sendFeedback

data class SendFeedbackRequest(
    val referenceId: String,
    val referencedEntity: String,
    val feedback: List<Feedback>
) {
    companion object {

        /**
         * Value for referencedEntity when the feedback concerns a booking.
         */
        const val BOOKING_ENTITY = "booking"
    }
}
