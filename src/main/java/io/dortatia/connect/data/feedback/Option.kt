/*
 * One answer choice; only its slug is required, while title and icon are nullable.
 */
package io.dortatia.connect.data.feedback

data class Option(
        val slug: String,
        val title: String?,
        val icon: String?
)
