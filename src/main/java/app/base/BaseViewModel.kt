package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import app.livedata.EventValueLiveData

/**
 * Base ViewModel for the application to handle general events in the view
 *
 */
abstract class BaseViewModel : ViewModel() {
    protected val closeActivityEvent = EventValueLiveData<Any>()
    protected val closeViewModelEvent = EventValueLiveData<Any>()
    protected val onBackPressed = MutableLiveData<Boolean>()

    /**
     * A container to hold and dispose any [io.reactivex.disposables.Disposable]
     * subscription operations started in the [ViewModel] scope
     */
    val disposables = CompositeDisposable()

    /**
     * Adds a [io.reactivex.disposables.Disposable] to the on going disposable process list
     */
    fun Disposable.addDisposable() {
        disposables.add(this)
    }

    /**
     * Made public so owners can run the same cleanup outside the normal ViewModel lifecycle.
     */
    public override fun onCleared() {
        super.onCleared()
        // clear() rather than dispose(), so disposables added afterwards are still accepted and
        // held rather than disposed at once.
        disposables.clear()
    }
}
