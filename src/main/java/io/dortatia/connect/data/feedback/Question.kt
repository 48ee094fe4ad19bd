/*
 * Describes a single question within a section, with its answer options, optional type properties
 * and string constants for specific question kinds.
 */
package io.dortatia.connect.data.feedback

data class Question(
        val title: String,
        val comment: String?,
        val type: String,
        val typeProperties: TypeProperties?,
        val variableCategory: String,
        val slug: String,
        val options: List<Option>
) {
    companion object {
        const val TEXT_FIELD = "tell_more_improvement_text"
        const val REASON_PILLS = "multiple_ride_improvements"
    }
}
