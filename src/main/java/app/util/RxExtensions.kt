package app.util

import app.rx.IoMainTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/** Subscribes on the IO scheduler and observes on the main thread, as IoMainTransformer does. */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<T>.applyIO(): Observable<T> =
    compose(IoMainTransformer.INSTANCE as ObservableTransformer<T, T>)
