/*
 * A single shared BiFunction that pairs two values, typed Any so callers can cast it to any
 * element types.
 */
package app.rx

import io.reactivex.functions.BiFunction

internal object ZipToPair : BiFunction<Any, Any, Pair<Any, Any>> {

    override fun apply(t1: Any, t2: Any): Pair<Any, Any> {
        return Pair(t1, t2)
    }
}
