/*
 * Carries a question's character limit, with a default constant of 400.
 */
package io.dortatia.connect.data.feedback

data class TypeProperties(
        val charactersLimit: Int
) {
    companion object {
        const val DEFAULT_CHARACTER_LIMIT = 400
    }
}
