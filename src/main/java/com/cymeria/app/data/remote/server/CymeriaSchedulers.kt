/*
 * Wraps server calls whose responses carry a status string, turning any status other than "1" into
 * an error and moving the work to the IO scheduler, with results on the Android main thread.
 * applyCymeriaTransformer also adds a per-item timeout, plain retries and one token refresh on an
 * HTTP 401, after which the whole chain is subscribed again. toCymeriaObservable only checks the
 * status and switches threads. Every call that goes through the transformer shares the refresh
 * flag.
 */
package com.cymeria.app.data.remote.server

import com.cymeria.app.data.remote.server.request.RefreshRequest
import com.cymeria.app.data.remote.server.response.CymeriaResponse

import app.user.details.UserDetailsConsumer
import app.user.details.UserDetailsErrorConsumer

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import retrofit2.HttpException

import unnamed.TokenRepository

object CymeriaSchedulers {


    /**
     * The first 401 handled sets this, and nothing here clears it, so while it stays true a later
     * 401 on any call is passed on as an error.
     */
    var refreshAlreadyHappend = false
    fun <T : CymeriaResponse> applyCymeriaTransformer(
        timeout: Long = ApiConstants.defaultTimeOut,
        retry: Long = ApiConstants.defaultRetry
    ): ObservableTransformer<T, T> {
        // With a timeout of 15, each item must arrive within 15 seconds or the chain fails with
        // TimeoutException. retry sits before the status check, so it resubscribes on timeouts and
        // transport errors, while a bad status goes straight to retryWhen.
        return ObservableTransformer { upstream ->
            upstream
                .timeout(
                    timeout,
                    TimeUnit.SECONDS,
                    Observable.error(TimeoutException())
                )
                .retry(retry)
                .map<T> { t ->
                    if (t.status != "1") {
                        // The exception message is the status value, so subscribers can read which
                        // status failed.
                        throw Exception(t.status)
                    }
                    t
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // A 401 triggers a single token refresh; any later failure is passed on
                .retryWhen { observable ->
                    observable
                        .flatMap(Function<Throwable, ObservableSource<*>> { throwable ->
                            if (throwable is HttpException) {
                                if (throwable.code() == 401) {

                                    if (!refreshAlreadyHappend) {
                                        refreshAlreadyHappend = true
                                        val tokenRepository = TokenRepository.instance
                                        val refreshRequest = RefreshRequest(
                                            tokenRepository.getUser()?.refreshToken,
                                            tokenRepository.getUser()?.email
                                        )
                                        // Each item the refresh emits makes retryWhen resubscribe
                                        // the whole chain and resend the original request. If the
                                        // refresh still fails after its one retry, that error ends
                                        // the call.
                                        return@Function RemoteDataSource.instance.cymeriaApi!!
                                            .refreshToken(refreshRequest)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .retry(1)
                                            .doOnNext(
                                                UserDetailsConsumer(
                                                    tokenRepository
                                                )
                                            )
                                            .doOnError(
                                                UserDetailsErrorConsumer(
                                                    tokenRepository
                                                )
                                            )
                                    } else {
                                        TokenRepository.instance.onStarted()
                                        return@Function Observable.error<Any>(throwable)

                                    }

                                } else {
                                    return@Function Observable.error<Any>(throwable)
                                }
                            } else {
                                return@Function Observable.error<Any>(throwable)
                            }
                        })
                }
        }
    }

    /**
     * Unlike the transformer, a bad status here becomes a plain Throwable, and there is no
     * timeout, retry or refresh.
     */
    fun <T : CymeriaResponse> toCymeriaObservable(observable: Observable<T>): Observable<T> =

        observable
            .map { t ->
                if (t.status != "1") {
                    throw Throwable(t.status)
                }
                t
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

}
