package com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment

import app.ui.dialog.PoolMapView
import com.cymeria.app.data.model.pool.PoolMapData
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

    // The cycle's parsed map is drawn in place of the unavailable view.
    override fun onPoolMapLoaderSucceeded(poolMapData: PoolMapData?) {
        if (poolMapData == null) showUnavailableView() else setContainerView(PoolMapView(requireContext(), poolMapData))
    }

    override fun onDestroyView() {
        loadDisposable?.dispose()
        super.onDestroyView()
    }
}
