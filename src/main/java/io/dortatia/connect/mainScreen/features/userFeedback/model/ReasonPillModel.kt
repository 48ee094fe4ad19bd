/*
 * Holds one feedback reason with its slug and a mutable selected flag.
 */
package io.dortatia.connect.mainScreen.features.userFeedback.model

data class ReasonPillModel(override val slug: String, val reason: String, var isSelected: Boolean = false) : UserFeedbackViewModel
