package com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment

import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import io.reactivex.disposables.Disposable

/**
 * Pool map of one history cycle (HistoryDetailFragment). Its cycle files load through
 * PoolMapLoadAction, and a load error shows the unavailable view (PoolMapErrorConsumer).
 */
class HistoryDetailsPoolFragment : WelcomeCenterCleanFragment() {

    @JvmField
    var cycleHistoryItem: CycleHistoryItem? = null

    var loadDisposable: Disposable? = null

    override fun onDestroyView() {
        loadDisposable?.dispose()
        super.onDestroyView()
    }
}
