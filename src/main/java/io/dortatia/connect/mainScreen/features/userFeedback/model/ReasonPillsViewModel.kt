/*
 * Groups reason pills under one slug, and both default to empty values.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.model

data class ReasonPillsViewModel(override val slug: String = "", val reasonPills: List<ReasonPillModel> = emptyList()) : UserFeedbackViewModel
