package app.connectivity.state

import app.connectivity.indicator.state.DefaultConnectivityPopup
import app.welcome.loader.LoaderFragment

/**
 *
 * abstract class [ConnectivityIndicator] which extends from [DefaultConnectivityPopup]
 */
abstract class ConnectivityIndicator: DefaultConnectivityPopup() {
    /**
     * Defaults for every indicator state: priority 0 and not cancelable. Subclasses may replace
     * targetClass, with the loader screen as the fallback.
     */
    override val priority: Int
        get() = 0

    override val isCancelable: Boolean
        get() = false

    override val targetClass: Class<*>?
        get() = LoaderFragment::class.java
}
