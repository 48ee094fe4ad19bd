/*
 * Clock backed by the device, where every call reads the system time afresh.
 */
package io.dortatia.connect.utils.time

import android.os.SystemClock
import java.util.Calendar

/**
 * Abstracts time gathering.
 */
class DeviceClock : Clock {

    /**
     * Milliseconds since boot, unaffected by wall-clock changes.
     */
    override fun getElapsedRealtime() = SystemClock.elapsedRealtime()

    override fun getCalendar(): Calendar = Calendar.getInstance()

    override fun getTimeMillis() = getCalendar().timeInMillis
}
