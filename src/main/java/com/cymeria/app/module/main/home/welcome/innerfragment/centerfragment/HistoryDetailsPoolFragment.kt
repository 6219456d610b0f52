package com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment

import app.ui.dialog.PoolMapView
import app.ui.welcome.center.WelcomeCenterFragment
import com.cymeria.app.data.model.pool.PoolMapData
import com.cymeria.app.data.model.pool.PoolMapManager
import com.cymeria.app.data.remote.aws.model.CycleHistoryItem
import io.reactivex.disposables.Disposable

/**
 * The pool map of one history cycle, shown inside the history detail screen. The detail screen
 * sets the cycle and loads its files; the parsed map is drawn here, or the unavailable view.
 */
class HistoryDetailsPoolFragment : WelcomeCenterFragment(), PoolMapManager.PoolMapLoaderListener {

    var cycleHistoryItem: CycleHistoryItem? = null
    var loadDisposable: Disposable? = null

    // The map arrives once the cycle's files are loaded.
    override fun showSmartVisionView() {}

    // Robots without smart vision record no map.
    override fun showStandardView() {
        showUnavailableView()
    }

    override fun onPoolMapLoaderSucceeded(poolMapData: PoolMapData) {
        setContainerView(PoolMapView(requireContext(), poolMapData))
    }

    override fun onPoolMapLoaderFailed() {
        showUnavailableView()
    }

    override fun onDestroyView() {
        loadDisposable?.dispose()
        super.onDestroyView()
    }
}
