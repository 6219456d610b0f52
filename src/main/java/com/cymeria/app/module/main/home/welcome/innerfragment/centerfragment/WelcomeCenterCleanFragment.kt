package com.cymeria.app.module.main.home.welcome.innerfragment.centerfragment

import app.ui.welcome.center.WelcomeCenterFragment
import com.cymeria.app.data.model.pool.PoolMapData
import com.cymeria.app.data.model.pool.PoolMapManager

/**
 * Center of the Welcome cleaning screen. Tells its listener (the cleaning fragment) about the run;
 * a pool map that fails to load shows the unavailable view (PoolMapFailureAction).
 */
open class WelcomeCenterCleanFragment : WelcomeCenterFragment(), PoolMapManager.PoolMapLoaderListener {

    interface Listener {
        fun resumeCleaning()
        fun pauseCleaning()
    }

    var listener: Listener? = null

    override fun showSmartVisionView() {
        showUnavailableView()
    }

    override fun showStandardView() {
        showUnavailableView()
    }

    override fun onPoolMapLoaderFailed() {
        showUnavailableView()
    }

    override fun onPoolMapLoaderSucceeded(poolMapData: PoolMapData?) {
        if (poolMapData == null) showUnavailableView()
    }
}
