/*
 * Groups questions under a slug, with RATING and IMPROVEMENTS constants for named sections.
 */
package io.dortatia.connect.data.feedback

data class Section(
        val slug: String,
        val questions: List<Question>
) {
    companion object {
        const val RATING = "rating"
        const val IMPROVEMENTS = "improvements"
    }
}
