/*
 * Holds the slug, hint text and character limit for a feedback text field, all defaulting to empty
 * or zero.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.model

data class ImprovementsTextFieldViewModel(override val slug: String = "",
                                          val hint: String = "",
                                          val characterLimit: Int = 0) : UserFeedbackViewModel
