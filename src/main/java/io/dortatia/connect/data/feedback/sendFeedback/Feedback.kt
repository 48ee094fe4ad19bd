/*
 * Holds one feedback entry: a slug paired with its list of answers.
 */
package io.dortatia.connect.data.feedback.sendFeedback

data class Feedback(
    val slug: String,
    val answer: List<Answer>
)
