/*
 * Collects Rx subscriptions so one call to clearRxBag disposes all collected so far.
 */
package app.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxBagHolder {
    private val compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) = compositeDisposable.add(disposable)

    fun clearRxBag() = compositeDisposable.clear()
}
