/*
 * Holds a rating prompt's title, comment, origin and destination texts, and the slugs of its
 * possible answers.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.model

data class RatingViewModel(override val slug: String,
                           val title: String,
                           val comment: String,
                           val originText: String,
                           val destinationText: String,
                           val answerSlugs: List<String>) : UserFeedbackViewModel
