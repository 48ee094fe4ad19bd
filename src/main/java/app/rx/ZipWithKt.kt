package app.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

/**
 * Convenience over Observable zipWith operator that returns a Pair of elements.
 */
@Suppress("UNCHECKED_CAST")
fun <T, U> Observable<T>.zipWith2(other: ObservableSource<U>): Observable<Pair<T, U>> {
    // ZipToPair never inspects its arguments, so the cast only narrows the generic types.
    return zipWith(other, ZipToPair as BiFunction<T, U, Pair<T, U>>)
}
