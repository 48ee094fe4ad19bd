package io.dortatia.connect.utils

import android.content.res.Resources
import java.util.Calendar
import java.util.Date

/**
 * Argument forms of the date helpers in DateExtensions.kt, for callers that pass the date in.
 */
fun formatTime(date: Date): String = date.formatTime()

/**
 * Delegates unchanged, so the pattern rules are those of the receiver form.
 */
fun formatWithPattern(date: Date, pattern: String): String = date.formatWithPattern(pattern)

fun formatRelativeDate(calendar: Calendar, resources: Resources): String = calendar.formatRelativeDate(resources)
