/*
 * Builds SpannableStringBuilder text with bold, underline, color or style spans. Text can be
 * styled whole, or a format string can be filled with placeholders and only the inserted
 * placeholder texts get styled. The public helpers pass a span-type key to applySpansWithFormat or
 * applySpans. Those call createSpans to turn each placeholder into span objects and character
 * ranges, then set each span as exclusive-exclusive.
 */
package io.dortatia.connect.utils

import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

internal fun String.bold(): SpannableStringBuilder = SpannableStringBuilder(this).apply {
    setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
}

/**
 * Finds each placeholder's text by its first occurrence in this string, so a repeated value only
 * styles its first match; for "Tap here to retry" and "here" the range is 4 to 8. Color types give
 * two spans on the same range, and an unknown type key gives none.
 */
private fun String.createSpans(typeObject: String, value: Int, vararg placeholders: Any) = placeholders.map(Any::toString).map {
    val startPosition = indexOf(it)
    val endPosition = startPosition + it.length
    when (typeObject) {
        UNDERLINE_SPAN -> listOf(UnderlineSpan())
        STYLE_SPAN -> listOf(StyleSpan(value))
        COLOR_UNDERLINE_SPAN -> listOf(ForegroundColorSpan(value), UnderlineSpan())
        COLOR_SPAN -> listOf(ForegroundColorSpan(value))
        else -> emptyList()
    }.map { characterStyle ->
        this to Triple(characterStyle, startPosition, endPosition)
    }
}.flatten()

/**
 * Same as applySpansWithFormat but on text that is already built, searching the builder's current
 * content for the placeholders.
 */
private fun SpannableStringBuilder.applySpans(typeObject: String, value: Int, vararg placeholders: Any) = apply {
    toString().createSpans(typeObject, value, *placeholders).onEach {
        this.setSpan(it.second.first, it.second.second, it.second.third, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * The default value of -1 only reaches the span constructors for style and color types, and
 * underline ignores it.
 */
private fun String.applySpansWithFormat(typeObject: String, value: Int = -1, vararg placeholders: Any): SpannableStringBuilder {
    // Spans are located after formatting, so ranges refer to the inserted values inside the final
    // text rather than to the format specifiers.
    val textWithSpannableStrings = format(*placeholders)
    return SpannableStringBuilder(textWithSpannableStrings).apply {
        textWithSpannableStrings.createSpans(typeObject, value, *placeholders).onEach {
            this.setSpan(it.second.first, it.second.second, it.second.third, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

internal fun SpannableStringBuilder.applyStyleSpans(style: Int, vararg placeholders: Any) = applySpans("style_span", style, *placeholders)

fun String.styleText(style: Int, vararg placeholders: Any) = applySpansWithFormat("style_span", style, *placeholders)

fun String.colorText(color: Int, vararg placeholders: Any) = applySpansWithFormat("color_span", color, *placeholders)

fun String.colorUnderlineText(color: Int, vararg placeholders: Any) = applySpansWithFormat("color_underline_span", color, *placeholders)

inline fun String.underlineText() = SpannableStringBuilder(this).apply {
    setSpan(UnderlineSpan(), 0, length, 0)
}

/**
 * Uses the named argument so the placeholders are not taken as the value parameter.
 */
fun String.underlineFormatted(vararg placeholders: Any) = applySpansWithFormat("underline_span", placeholders = *placeholders)

/**
 * From API 24 uses compact mode, which separates block elements with single line breaks; older
 * versions use the legacy one-argument call.
 */
inline fun String.fromHtml(): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        Html.fromHtml(this)
    }

/**
 * These keys must match the literal strings passed by the public helpers above, or createSpans
 * falls into its empty branch.
 */
private const val UNDERLINE_SPAN = "underline_span"
private const val STYLE_SPAN = "style_span"
private const val COLOR_UNDERLINE_SPAN = "color_underline_span"
private const val COLOR_SPAN = "color_span"
