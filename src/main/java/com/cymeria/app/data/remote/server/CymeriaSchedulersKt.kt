@file:JvmName("CymeriaSchedulersKt")

package com.cymeria.app.data.remote.server

import com.cymeria.app.data.remote.server.response.CymeriaResponse

import io.reactivex.Observable

/**
 * JvmName keeps Java calls as CymeriaSchedulersKt.applyCymeria(observable, timeout, retry);
 * defaults match the transformer's.
 */
fun <T : CymeriaResponse> Observable<T>.applyCymeria(
    timeout: Long = ApiConstants.defaultTimeOut,
    retry: Long = ApiConstants.defaultRetry
): Observable<T> {
    return this.compose(
        CymeriaSchedulers.applyCymeriaTransformer<T>(
            timeout,
            retry
        )
    )
}
