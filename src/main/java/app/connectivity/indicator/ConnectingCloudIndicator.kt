/*
 * Describes the popup for the cloud-connecting state. It cannot be cancelled, opens
 * LoadingFragment, uses the CONNECTING icon drawable and is tied to a fixed list of screens. The
 * class is open so that ConnectivityReceivingIndicator can reuse everything except the state, the
 * title and the popup image.
 */
package app.connectivity.indicator

import androidx.annotation.StringRes
import app.cleaning.mode.CleanModeFragment
import app.connectivity.indicator.state.DefaultConnectivityPopup
import app.feature.weekly.WeeklyFragment
import app.feature.weekly.regular.RegularFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.history.HistoryFragment
import app.home.presenter.callbacks.messages.MessagesFragment
import app.poolconfig.PoolConfigFragment
import app.settings.SettingsFragment
import app.ui.delay.DelayFragment
import app.ui.delay.regular.RegularDelayFragment
import app.ui.status.LoadingFragment
import app.ui.support.DiagnosticsScreen
import app.ui.welcome.WelcomeFragment
import app.visualization.VisualizationFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityIconState
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment

open class ConnectingCloudIndicator : DefaultConnectivityPopup() {

    override fun getState() = ConnectivityState.CLOUD_CONNECTING

    /**
     * Returning false means the user cannot dismiss this indicator, and subclasses inherit this
     * setting.
     */
    override fun isCancelable() = false

    @StringRes
    override fun getTitleResourceId() = R.string.connecting_to_cloud

    /**
     * 0 is never a valid Android resource id, so this popup supplies no popup image resource.
     */
    override fun getPopupImageResourceId() = 0

    override fun getDefaultIndicatorDrawable() = ConnectivityIconState.CONNECTING().drawable

    override fun getTargetClass() = LoadingFragment::class.java

    /**
     * Fourteen screens are related here. NoNetworkAccessPopup lists the same set except
     * SettingsFragment.
     */
    override fun getRelatedScreens() = listOf<Class<*>>(
        WelcomeFragment::class.java,
        CleanModeFragment::class.java,
        ManualDriveFragment::class.java,
        VisualizationFragment::class.java,
        RegularDelayFragment::class.java,
        RegularFragment::class.java,
        PoolConfigFragment::class.java,
        HistoryFragment::class.java,
        WeeklyFragment::class.java,
        DelayFragment::class.java,
        MaintenanceScreen::class.java,
        MessagesFragment::class.java,
        SettingsFragment::class.java,
        DiagnosticsScreen::class.java
    )
}
