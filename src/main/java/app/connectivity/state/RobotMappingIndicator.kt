/*
 * Describes the connectivity popup for the robot-mapping state, shown on the maintenance and
 * visualization screens. With no target override it keeps the base loader screen as its
 * destination, and its priority stays at the base value of zero.
 */
package app.connectivity.state

import app.home.fragment.listeners.MaintenanceScreen
import app.visualization.VisualizationFragment
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState

/**
 *
 * [ConnectivityState.PWS_ON_ROBOT_MAPPING] related connectivity popup
 */
class RobotMappingIndicator: ConnectivityIndicator() {
    override val connectivityState: ConnectivityState
        get() = ConnectivityState.PWS_ON_ROBOT_MAPPING

    override val screens: MutableList<Class<*>>
        get() {
            val screens = mutableListOf<Class<*>>()
            screens.add(MaintenanceScreen::class.java)
            screens.add(VisualizationFragment::class.java);
            return screens
        }
}
