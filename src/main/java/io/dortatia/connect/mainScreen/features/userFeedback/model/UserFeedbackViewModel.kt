/*
 * Common contract for feedback models, each of which exposes a string slug.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.model

interface UserFeedbackViewModel {
    val slug: String
}
