package io.dortatia.connect.data.feedback.sendFeedback

/**
 * One chosen answer of a feedback question: the option's id, or the text for a free-text question.
 */
data class Answer(
    val id: String
)
