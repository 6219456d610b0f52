/*
 * Defines the generic something-went-wrong popup for the FALL_BACK state. It opens
 * ErrorConnectivityFragment through FallbackIndicatorBase and reports
 * Section.ErrorSomethingWentWrong for analytics.
 */
package app.connectivity.indicator.fallback

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics.screen.Section
import app.cleaning.mode.CleanModeFragment
import app.feature.weekly.WeeklyFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.ui.delay.DelayFragment
import app.ui.welcome.WelcomeFragment
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity

class FallbackIndicator : FallbackIndicatorBase() {

    override fun getState() = ConnectivityState.FALL_BACK

    @StringRes
    override fun getMessageResourceId() = R.string.fallback_indicator_text

    @StringRes
    override fun getTitleResourceId() = R.string.fallback_indicator_title

    @DrawableRes
    override fun getPopupImageResourceId() = R.drawable.ic_error_popup

    @DrawableRes
    override fun getIconResourceId() = R.drawable.ic_emoji_error

    override fun getAction() = Section.ErrorSomethingWentWrong()

    /**
     * ConnectivityPresenter2 uses this value to make the contact-support button visible, while
     * isRetryOptionShown stays false.
     */
    override fun showsRetryButton() = true

    override fun isRetryOptionShown() = false

    /**
     * Six screens are related here, fewer than the connecting popup or the no-network popup lists.
     */
    override fun getRelatedScreens() = listOf<Class<*>>(
            WelcomeFragment::class.java,
            CleanModeFragment::class.java,
            WeeklyFragment::class.java,
            MaintenanceScreen::class.java,
            DelayFragment::class.java,
            ManualDriveFragment::class.java
    )
    /**
     * Exclusions are given as simple class name strings, while the related list holds Class
     * objects. Only the calibration tutorial is excluded.
     */
    override fun getExcludedScreenNames(): List<String> {

        return listOf(
                CalibrationTutorialActivity::class.java.simpleName
        )
    }
}
