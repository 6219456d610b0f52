/*
 * Describes the connectivity popup for the off-hold state. It is tied to the maintenance, manual
 * drive and visualization screens, and sends the user to the turn-on screen rather than the base
 * loader target.
 */
package app.connectivity.state

import app.home.fragment.listeners.MaintenanceScreen
import app.turnon.TurnOnFragment
import app.visualization.VisualizationFragment
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment

/**
 *
 * [ConnectivityState.PWS_Off_HOLD] related connectivity popup
 */
class OffHoldIndicator: ConnectivityIndicator() {
    override val connectivityState: ConnectivityState
        get() = ConnectivityState.PWS_Off_HOLD

    /**
     * Narrows the base nullable return type to non-null.
     */
    override fun getTargetClass(): Class<*> = TurnOnFragment::class.java


    override val screens: MutableList<Class<*>>
        get() {
            // Rebuilt on every access, so each caller gets its own list to change.
            val screens = mutableListOf<Class<*>>()
            screens.add(MaintenanceScreen::class.java)
            screens.add(ManualDriveFragment::class.java)
            screens.add(VisualizationFragment::class.java)
            return screens
        }
}
