/*
 * Defines the non-cancelable popup shown while the robot's software is being updated. It supplies
 * no icon and no popup image, and it takes its indicator drawable from IndicatorManager rather
 * than a fixed icon. It names an animation asset, so the presenter plays that animation instead.
 * Analytics are reported as Section.Updating.
 */
package app.connectivity.indicator.fallback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics.screen.Section
import app.cleaning.mode.CleanModeFragment
import app.feature.weekly.WeeklyFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.quickstart.ui.QuickStartFragment
import app.settings.wifi.ConfirmNetworkFragment
import app.ui.delay.DelayFragment
import app.ui.welcome.WelcomeFragment
import app.visualization.VisualizationFragment
import app.poolconfig.PoolConfigFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.data.model.connectivityIndicator.IndicatorManager
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity

class ProgrammingIndicator : FallbackIndicatorBase() {

    override fun getState() = ConnectivityState.PWS_STATE_PROGRAMING_UPDATE_SOFTWARE

    override fun isCancelable() = false

    @StringRes
    override fun getMessageResourceId() = R.string.programing_indicator_text

    @StringRes
    override fun getTitleResourceId() = R.string.programing_indicator_title

    override fun getPopupImageResourceId() = -1

    /**
     * -1 is not a valid resource id. In ConnectivityPresenter2 it fails the greater-than-zero
     * check, so update_software.json is played instead of an image.
     */
    @DrawableRes
    override fun getIconResourceId() = -1

    override fun getDefaultIndicatorDrawable() = IndicatorManager.getIndicatorDrawableResourceByConnection()

    override fun getAnimation() = "update_software.json"

    override fun getAction() = Section.Updating()

    /**
     * Eight screens are related, including the weekly and delay screens that NotConnectedIndicator
     * leaves out.
     */
    override fun getRelatedScreens() = listOf<Class<*>>(
        WelcomeFragment::class.java,
        CleanModeFragment::class.java,
        WeeklyFragment::class.java,
        DelayFragment::class.java,
        ManualDriveFragment::class.java,
        VisualizationFragment::class.java,
        PoolConfigFragment::class.java,
        MaintenanceScreen::class.java
    )

    /**
     * Excludes the quick start, calibration tutorial and network confirmation screens, given as
     * simple class names.
     */
    override fun getExcludedScreenNames(): List<String> {

        return listOf(
                QuickStartFragment::class.java.simpleName,
                CalibrationTutorialActivity::class.java.simpleName,
                ConfirmNetworkFragment::class.java.simpleName
        )
    }

}
