/*
 * Defines the popup shown when network access is missing. It extends ErrorConnectivityPopup
 * directly rather than FallbackIndicatorBase, so its target screen is not set in this class.
 * Besides a title and a message, it supplies a separate popup body string and distinct drawables
 * for the popup image and the small icon. It reports Section.ErrorInternetNotAvailable.
 */
package app.connectivity.indicator.state

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.analytics.screen.Section
import app.connectivity.indicator.ErrorConnectivityPopup
import app.ui.extra.ExtraScreen
import app.settings.language.LanguageFragment
import app.settings.wifi.ConfirmNetworkFragment
import app.ui.notifications.NotificationSettingsFragment2
import app.profile.edit.EditProfileFragment
import app.pelroza.PelroZaFragment
import app.quickstart.ui.QuickStartFragment
import app.warranty.settings.WarrantySettingsFragment
import app.cleaning.mode.CleanModeFragment
import app.feature.weekly.WeeklyFragment
import app.history.HistoryFragment
import app.ui.welcome.WelcomeFragment
import app.visualization.VisualizationFragment
import app.ui.delay.DelayFragment
import app.ui.delay.regular.RegularDelayFragment
import app.home.fragment.listeners.MaintenanceScreen
import app.home.presenter.callbacks.messages.MessagesFragment
import app.feature.weekly.regular.RegularFragment
import app.poolconfig.PoolConfigFragment
import app.ui.support.DiagnosticsScreen
import com.cymeria.app.R
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity
import com.cymeria.app.module.terms.TermsActivity

class NoNetworkAccessPopup : ErrorConnectivityPopup() {

    override fun getState() = ConnectivityState.NO_NETWORK_ACCESS

    @DrawableRes
    override fun getPopupImageResourceId() = R.drawable.no_internet_access_popup

    @DrawableRes
    override fun getIconResourceId() = R.drawable.no_internet_access

    @StringRes
    override fun getMessageResourceId() = R.string.low_network_latency_indicator_message

    @StringRes
    override fun getTitleResourceId() = R.string.low_network_latency_indicator_title

    /**
     * The body resource is a third text, kept apart from the shorter message above.
     */
    @StringRes
    override fun getBodyResourceId() = R.string.low_network_latency_indicator_message_popup

    /**
     * The return type is nullable, but this popup always returns a section, so
     * ConnectivityPresenter2 always tracks a screen view for it.
     */
    override fun getAction(): Section? = Section.ErrorInternetNotAvailable()

    /**
     * Thirteen related screens: the same set as ConnectingCloudIndicator except SettingsFragment.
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
            DiagnosticsScreen::class.java
    )

    /**
     * Ten screens are excluded, given as simple class names. They are the extra, language, terms,
     * notification settings, profile, PelroZa, quick start, network confirmation, warranty and
     * calibration tutorial screens, and none of them appears in the related list. The return type
     * is nullable, but a list is always returned.
     */
    override fun getExcludedScreenNames(): List<String>? {

        return listOf(
                ExtraScreen::class.java.simpleName,
                LanguageFragment::class.java.simpleName,
                TermsActivity::class.java.simpleName,
                NotificationSettingsFragment2::class.java.simpleName,
                EditProfileFragment::class.java.simpleName,
                PelroZaFragment::class.java.simpleName,
                QuickStartFragment::class.java.simpleName,
                ConfirmNetworkFragment::class.java.simpleName,
                WarrantySettingsFragment::class.java.simpleName,
                CalibrationTutorialActivity::class.java.simpleName

        )
    }
}
