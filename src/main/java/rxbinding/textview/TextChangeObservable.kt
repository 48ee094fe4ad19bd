/*
 * Turns a TextView's text edits into an RxJava stream: subscribing emits the current text and then
 * every change, until the subscription is disposed and the watcher removed.
 */
package rxbinding.textview

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observer as t
import io.reactivex.android.MainThreadDisposable as a
import rxbinding.InitialValueObservable

internal class TextChangeObservable(private val view: TextView): InitialValueObservable<CharSequence>() {
    override fun subscribeListener(observer: t<in CharSequence>) {
        val listener = TextChangeListener(view, observer)
        // The disposable is handed to the observer before the watcher is attached, since the Rx
        // protocol requires onSubscribe to come first.
        observer.onSubscribe(listener)
        view.addTextChangedListener(listener)
    }

    override fun getInitialValue(): CharSequence = view.text

    private class TextChangeListener(
        private val view: TextView,
        private val observer: t<in CharSequence>
    ): a(), TextWatcher {
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // NO-OP
        }
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Guards against edits that arrive after disposal but before the watcher has been
            // removed.
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun afterTextChanged(s: Editable) {
            // NO-OP
        }
    }
}
