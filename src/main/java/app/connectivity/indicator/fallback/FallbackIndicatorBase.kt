/*
 * Shared parent for fallback popups that fixes their target screen to ErrorConnectivityFragment.
 */
package app.connectivity.indicator.fallback

import app.connectivity.indicator.ErrorConnectivityPopup
import app.connectivity.presenter.ErrorConnectivityFragment

abstract class FallbackIndicatorBase : ErrorConnectivityPopup() {
    override fun getTargetClass() = ErrorConnectivityFragment::class.java
}
