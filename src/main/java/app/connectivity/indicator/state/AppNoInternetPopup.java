/*
 * Describes the popup for a phone with no internet connection, as an error popup whose target is
 * ErrorConnectivityFragment and whose indicator is the error icon inherited from
 * ErrorConnectivityPopup. It only supplies resource ids, flags and screen lists, and the base
 * class turns the ids into translated text. The title id therefore serves both getTitle and
 * getPopupTitle, and the message id serves both getMessageText and getBodyText. Equality comes
 * from getState alone, so any two instances compare equal.
 */
package app.connectivity.indicator.state;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment;
import com.cymeria.app.module.main.home.support.SupportItem;
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity;
import com.cymeria.app.module.terms.TermsActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.screen.Section;
import app.cleaning.mode.CleanModeFragment;
import app.connectivity.indicator.ErrorConnectivityPopup;
import app.ui.delay.DelayFragment;
import app.ui.delay.regular.RegularDelayFragment;
import app.ui.support.DiagnosticsScreen;
import app.history.HistoryFragment;
import app.home.fragment.listeners.MaintenanceScreen;
import app.home.presenter.callbacks.messages.MessagesFragment;
import app.poolconfig.PoolConfigFragment;
import app.quickstart.ui.QuickStartFragment;
import app.feature.weekly.WeeklyFragment;
import app.feature.weekly.regular.RegularFragment;
import app.settings.language.LanguageFragment;
import app.ui.notifications.NotificationSettingsFragment2;
import app.profile.edit.EditProfileFragment;
import app.pelroza.PelroZaFragment;
import app.warranty.settings.WarrantySettingsFragment;
import app.settings.wifi.ConfirmNetworkFragment;
import app.ui.welcome.WelcomeFragment;
import app.visualization.VisualizationFragment;

/**
 * Popup shown when the app has no internet connection.
 */
public class AppNoInternetPopup extends ErrorConnectivityPopup {

    /**
     * Returns false, overriding the true default from ConnectivityPopupKt.isDefaultAutoRetry, so
     * this state does not retry automatically.
     */
    @Override
    public boolean isAutoRetry() {
        return false;
    }

    /**
     * AbstractConnectivityPopup bases equals and hashCode on this value, so BleNoInternetPopup
     * still compares unequal even though it shares this popup's texts and images.
     */
    @Override
    public ConnectivityState getState() {
        return ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_INTERNET_CONNECTION;
    }

    @Override
    public int getPopupImageResourceId() {
        return R.drawable.no_internet_connection_popup;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.no_internet_connection;
    }

    /**
     * Also returned by the inherited getPopupTitleResourceId, so the popup header and the title
     * show the same translated string.
     */
    @Override
    public int getTitleResourceId() {
        return R.string.no_internet_connection_title;
    }

    @Override
    public int getMessageResourceId() {
        return R.string.no_internet_connection_text;
    }

    /**
     * Among the popups in this package only this one returns true; BleNoInternetPopup keeps the
     * inherited false.
     */
    @Override
    public boolean isInternetMissing() {
        return true;
    }

    /**
     * Creates a new Section object on each call instead of taking the default from
     * ConnectivityPopupKt.
     */
    @Override
    public Section getAction() {
        return new Section.ErrorNoInternetConnectionDetected();
    }

    /**
     * Provides the simple names of screens excluded for this popup.
     *
     * @return excluded screen names.
     */
    @Override
    public List<String> getExcludedScreenNames() {
        // Screens are matched by simple class name, and a new mutable list is built on each call,
        // so a caller can change it without affecting later calls.
        final List<String> exclusions = new ArrayList<>();
        exclusions.add(LanguageFragment.class.getSimpleName());
        exclusions.add(TermsActivity.class.getSimpleName());
        exclusions.add(NotificationSettingsFragment2.class.getSimpleName());
        exclusions.add(EditProfileFragment.class.getSimpleName());
        exclusions.add(PelroZaFragment.class.getSimpleName());
        exclusions.add(QuickStartFragment.class.getSimpleName());
        exclusions.add(ConfirmNetworkFragment.class.getSimpleName());
        exclusions.add(CalibrationTutorialActivity.class.getSimpleName());
        exclusions.add(WarrantySettingsFragment.class.getSimpleName());

        return exclusions;
    }

    /**
     * Provides the support actions for the internet-loss state.
     *
     * @return support items of the popup.
     */
    @Override
    public List<SupportItem> getSupportItems() {
        // Four items in a fixed order; BleNoInternetPopup offers the same list without ABOUT.
        final List<SupportItem> supportItems = new ArrayList<>();
        supportItems.add(new SupportItem.FAQ());
        supportItems.add(new SupportItem.USER_MANUAL());
        supportItems.add(new SupportItem.CONTACT_US());
        supportItems.add(new SupportItem.ABOUT());
        return supportItems;
    }

    /**
     * Provides the screens related to this popup.
     *
     * @return related screen classes.
     */
    @Override
    public List<Class> getRelatedScreens() {
        // The same twelve classes as AppNoCloudPopup plus DiagnosticsScreen, returned as a fresh
        // list on each call.
        final List<Class> relatedScreens = new ArrayList<>();
        relatedScreens.add(WelcomeFragment.class);
        relatedScreens.add(CleanModeFragment.class);
        relatedScreens.add(ManualDriveFragment.class);
        relatedScreens.add(VisualizationFragment.class);
        relatedScreens.add(RegularDelayFragment.class);
        relatedScreens.add(RegularFragment.class);
        relatedScreens.add(PoolConfigFragment.class);
        relatedScreens.add(HistoryFragment.class);
        relatedScreens.add(WeeklyFragment.class);
        relatedScreens.add(DelayFragment.class);
        relatedScreens.add(MaintenanceScreen.class);
        relatedScreens.add(MessagesFragment.class);
        relatedScreens.add(DiagnosticsScreen.class);

        return relatedScreens;
    }
}
