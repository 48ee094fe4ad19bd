/*
 * Emits 1 through timerLength, the first at once and then one per second, so createTimer(3) gives
 * 1, 2, 3 and completes.
 */
package app.cache.provider

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class IntervalTimer {
    fun createTimer(timerLength: Long) =
            Observable.intervalRange(1, timerLength, 0, 1, TimeUnit.SECONDS)
}
