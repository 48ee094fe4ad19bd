package io.dortatia.connect.utils

/**
 * Receiver forms of the visibility helpers in ViewExtensionsKt.kt: true gives VISIBLE, false or
 * null gives GONE.
 */
fun Boolean?.booleanToVisibility(): Int = booleanToVisibility(this)

val Boolean?.booleanToVisibility: Int
    get() = booleanToVisibility(this)

/**
 * VISIBLE for a non-empty text, GONE for null or "".
 */
fun String?.visibilityFromNonEmpty(): Int = visibilityFromNonEmpty(this)

val String?.visibilityFromNonEmpty: Int
    get() = visibilityFromNonEmpty(this)

/**
 * VISIBLE for a non-null value, GONE for null.
 */
fun Any?.visibilityFromNotNull(): Int = visibilityFromNotNull(this)

/**
 * VISIBLE only when every value is non-null.
 */
fun visibilityFromNotNull(vararg values: Any?): Int = booleanToVisibility(values.all { it != null })
