/*
 * Defines what the settings screen calls on its presenter: attaching, detaching, row clicks and
 * confirming the dialog.
 */
package app.settings

import app.connectivity.indicator.ConnectivityPopup

interface SettingsPresenter {
    fun attachView(view: SettingsView, connectivityPopup: ConnectivityPopup?)
    fun onDetach()
    fun onSettingClicked(position: Int, model: SettingModel)
    fun onContinueClicked()
}
