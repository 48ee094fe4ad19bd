package io.dortatia.connect.utils.ui

import android.text.Editable
import android.text.TextWatcher
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Text watcher that publishes the text after every change; while emitting is disabled the changes
 * are not published.
 */
class TextChangeNotifier : TextWatcher {

    private val textSubject: PublishSubject<String> = PublishSubject.create()
    private var emitEnabled = true

    fun textChanges(): Observable<String> = textSubject

    /**
     * Changes made while disabled are dropped, not queued; re-enabling emits nothing.
     */
    fun setEmitEnabled(enabled: Boolean) {
        emitEnabled = enabled
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable is published as an empty string, so subscribers never receive null.
        if (emitEnabled) textSubject.onNext(s?.toString() ?: "")
    }
}
