package rxbinding

import io.reactivex.Observable as o
import io.reactivex.Observer as t

abstract class InitialValueObservable<T>: o<T>() {
    /**
     * The listener is attached before the initial value is read, so a change made in between is
     * not lost.
     */
    override fun subscribeActual(observer: t<in T>) {
        subscribeListener(observer)
        observer.onNext(getInitialValue())
    }

    /**
     * Set up a listener to watch for changes and emit values to the given [observer].
     */
    protected abstract fun subscribeListener(observer: t<in T>)

    /**
     * Get the initial value for this Observable. For example, an EditText may return with getText().
     */
    protected abstract fun getInitialValue(): T
}
