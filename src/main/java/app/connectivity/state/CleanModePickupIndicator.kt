/*
 * Describes the connectivity popup for the clean-mode-pickup state. It keeps the non-cancelable
 * base popup behaviour, lists the screens it applies to, and sends the user to the pickup screen
 * instead of the base loader target.
 */
package app.connectivity.state

import app.cleaning.mode.CleanModeFragment
import app.cleaning.yourself.PickupFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.ui.welcome.WelcomeFragment
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

/**
 *
 * [ConnectivityState.PWS_ON_CLEAN_MODE_PICKUP] related connectivity popup
 */
class CleanModePickupIndicator: ConnectivityIndicator() {
    override val connectivityState: ConnectivityState
        get() = ConnectivityState.PWS_ON_CLEAN_MODE_PICKUP

    override val screens: MutableList<Class<*>>
        get() {
            // A fresh list is built on each read, so changes a caller makes to it never carry
            // over.
            val screens = mutableListOf<Class<*>>()
            screens.add(WelcomeFragment::class.java)
            screens.add(CleanModeFragment::class.java)
            screens.add(MaintenanceScreen::class.java)
            return screens
        }
    override fun getTargetClass(): Class<*>? = PickupFragment::class.java

}
