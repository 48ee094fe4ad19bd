/*
 * Exposes text-change streams as an extension on any TextView.
 */
package rxbinding.textview

import android.widget.TextView
import rxbinding.InitialValueObservable

fun TextView.textChanges(): InitialValueObservable<CharSequence> = TextChangeObservable(this)
