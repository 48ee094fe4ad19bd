/*
 * Groups a titled improvements step with its reason pills and its free-text field under one slug.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.model

data class ImprovementsViewModel(override val slug: String,
                                 val title: String,
                                 val reasonPillsViewModel: ReasonPillsViewModel,
                                 val improvementsTextFieldViewModel: ImprovementsTextFieldViewModel) : UserFeedbackViewModel
