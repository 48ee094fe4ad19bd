/*
 * Time source supplying elapsed realtime, a current Calendar and milliseconds.
 */
package io.dortatia.connect.utils.time

import java.util.Calendar

interface Clock {
    fun getElapsedRealtime(): Long
    fun getCalendar(): Calendar
    fun getTimeMillis(): Long
}
