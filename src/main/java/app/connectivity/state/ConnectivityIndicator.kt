package app.connectivity.state

import app.connectivity.indicator.state.DefaultConnectivityPopup
import app.welcome.loader.LoaderFragment
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

/**
 *
 * abstract class [ConnectivityIndicator] which extends from [DefaultConnectivityPopup]
 */
abstract class ConnectivityIndicator: DefaultConnectivityPopup() {
    /** The state each indicator stands for, and the screens it shows on. */
    abstract val connectivityState: ConnectivityState
    abstract val screens: MutableList<Class<*>>

    override fun getState() = connectivityState

    override fun getRelatedScreens(): List<Class<*>> = screens

    override fun getPopupImageResourceId() = 0

    /**
     * Defaults for every indicator state: priority 0 and not cancelable. Subclasses may replace
     * targetClass, with the loader screen as the fallback.
     */
    open val priority: Int
        get() = 0

    override fun isCancelable() = false

    override fun getTargetClass(): Class<*>? = LoaderFragment::class.java
}
