/*
 * Wraps a one-shot delay: createTimer emits one value after the given milliseconds, waiting on the
 * computation scheduler and delivering on the Android main thread.
 */
package app.activeride.timer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ActiveRideTimer {

    fun createTimer(timeToDisplay: Long) : Observable<Long> = Observable.timer(timeToDisplay, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .take(1)
}
