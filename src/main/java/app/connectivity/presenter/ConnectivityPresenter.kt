/*
 * Connectivity screen presenter contract: attachView binds the screen and a possibly null
 * indicator, onDetach ends it, and the rest take clicks.
 */
package app.connectivity.presenter

import app.connectivity.indicator.ConnectivityPopup

interface ConnectivityPresenter {
    fun attachView(
        view: ConnectivityPopupCallbacks,
        indicator: ConnectivityPopup?
    )

    fun onDetach()
    fun onContactSupportClicked()
    fun onTryAgainClicked()
    fun onActionItemClicked()
    fun onStopClicked()
}
