/*
 * Defines the popup shown when the robot is not connected, opening ErrorConnectivityFragment
 * through FallbackIndicatorBase. It sets isDismissible and isRetryable to true and supplies an
 * action string about the cable. It reports Section.ErrorRobotNotResponding and offers only the
 * ABOUT support item.
 */
package app.connectivity.indicator.fallback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics.screen.Section
import app.cleaning.mode.CleanModeFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.poolconfig.PoolConfigFragment
import app.settings.wifi.ConfirmNetworkFragment
import app.ui.welcome.WelcomeFragment
import app.visualization.VisualizationFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment
import com.cymeria.app.module.main.home.support.SupportItem
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity

class NotConnectedIndicator : FallbackIndicatorBase() {

    override fun getState() = ConnectivityState.ROBOT_STATE_NOT_CONNECTED

    @StringRes
    override fun getMessageResourceId() = R.string.not_connected_indicator_text

    @StringRes
    override fun getTitleResourceId() = R.string.not_connected_indicator_title

    @StringRes
    override fun getActionResourceId() = R.string.check_out_blue_cable_connected

    @DrawableRes
    override fun getPopupImageResourceId() = R.drawable.ic_error_popup

    @DrawableRes
    override fun getIconResourceId() = R.drawable.ic_emoji_error

    /**
     * In ConnectivityPresenter2 this value sets contact-support visibility. isRetryable sets the
     * try-again button, and isDismissible sets the stop button, whose click sends
     * commandTurnOffRobot.
     */
    override fun showsRetryButton() = true

    override fun isRetryOptionShown() = false

    override fun isDismissible() = true

    override fun isRetryable() = true

    override fun getAction() = Section.ErrorRobotNotResponding()

    override fun getRelatedScreens() = listOf<Class<*>>(
            WelcomeFragment::class.java,
            CleanModeFragment::class.java,
            ManualDriveFragment::class.java,
            VisualizationFragment::class.java,
            PoolConfigFragment::class.java,
            MaintenanceScreen::class.java
    )

    /**
     * Returns a one-item list even though the declared type allows null.
     */
    override fun getSupportItems(): List<SupportItem>? = listOf(SupportItem.ABOUT())

    /**
     * Excludes the calibration tutorial and the network confirmation screen, both given as simple
     * class names.
     */
    override fun getExcludedScreenNames(): List<String> {
        return listOf(
                CalibrationTutorialActivity::class.java.simpleName,
                ConfirmNetworkFragment::class.java.simpleName

        )
    }
}
