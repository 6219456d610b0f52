/*
 * Screen-side actions a connectivity presenter can trigger: home navigation, troubleshooting and
 * popup reporting.
 */
package app.connectivity.presenter

import com.cymeria.app.data.model.TroubleShootingData

interface ConnectivityPopupCallbacks {
    fun navigateToHome()
    fun openTroubleShooting(troubleShootingData: TroubleShootingData)
    fun notifyPopupAction()
}
