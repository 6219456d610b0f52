package app.connectivity.indicator.state;

import com.cymeria.app.R;
import com.cymeria.app.data.model.TroubleShootingData;
import com.cymeria.app.data.model.connectivityIndicator.ConnectivityState;
import com.cymeria.app.module.main.home.manualdrive.ManualDriveFragment;
import com.cymeria.app.module.main.home.support.SupportItem;
import com.cymeria.app.module.main.home.welcome.innerfragment.notcleaning.CalibrationTutorialActivity;

import java.util.ArrayList;
import java.util.List;

import app.analytics.screen.Section;
import app.cleaning.mode.CleanModeFragment;
import app.connectivity.indicator.ErrorConnectivityPopup;
import app.ui.delay.DelayFragment;
import app.ui.delay.regular.RegularDelayFragment;
import app.history.HistoryFragment;
import app.home.fragment.listeners.MaintenanceScreen;
import app.home.presenter.callbacks.messages.MessagesFragment;
import app.poolconfig.PoolConfigFragment;
import app.quickstart.ui.QuickStartFragment;
import app.feature.weekly.WeeklyFragment;
import app.feature.weekly.regular.RegularFragment;
import app.settings.wifi.ConfirmNetworkFragment;
import app.ui.welcome.WelcomeFragment;
import app.visualization.VisualizationFragment;

/**
 * Popup shown when the app has no connection to the cloud.
 */
public class AppNoCloudPopup extends ErrorConnectivityPopup {

    @Override
    public ConnectivityState getState() {
        return ConnectivityState.CLOUD_DISCONNECTED_ERROR_APP_NO_CLOUD_CONNECTION;
    }

    @Override
    public int getPopupImageResourceId() {
        return R.drawable.cloud_unavailable_popup;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.cloud_unavailable;
    }

    @Override
    public int getMessageResourceId() {
        // Zero message id: getBodyText and getMessageText both pass 0 to the translation manager,
        // because getBodyResourceId defaults to this id.
        return 0;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.no_app_connection_to_cloud_title;
    }

    @Override
    public Section getAction() {
        return new Section.ErrorCloudServiceUnavailable();
    }

    @Override
    public boolean isCloudOutage() {
        return true;
    }

    /**
     * Marks the popup as interactive.
     *
     * @return {@code true}.
     */
    @Override
    public boolean isInteractive() {
        // The base requiresInteraction delegates here, so it also becomes true.
        return true;
    }

    /**
     * Provides the trouble shooting content of this popup.
     *
     * @return trouble shooting title and body copy.
     */
    @Override
    public TroubleShootingData getTroubleShootingData() {
        // Same troubleshooting header and text as RobotNoCloudPopup.
        return new TroubleShootingData(R.string.pws_disconnected_header, R.string.pws_disconnected_text);
    }

    /**
     * Declares that this popup needs online support.
     *
     * @return {@code true}.
     */
    @Override
    public boolean needsOnlineSupport() {
        return true;
    }

    /**
     * Provides About content for the cloud-unavailable state.
     *
     * @return support items of the popup.
     */
    @Override
    public List<SupportItem> getSupportItems() {
        final List<SupportItem> supportItems = new ArrayList<>();
        supportItems.add(new SupportItem.ABOUT());
        return supportItems;
    }

    @Override
    public int getActionResourceId() {
        // The base getSecondaryText reads this id too, so the action and secondary labels both
        // show this string.
        return R.string.change_to_bluetooth_connectivity;
    }

    @Override
    public int getButtonResourceId() {
        // Replaces the base default button label.
        return R.string.contact_online_support;
    }

    /**
     * Marks the popup as retryable.
     *
     * @return {@code true}.
     */
    @Override
    public boolean isRetryable() {
        return true;
    }

    /**
     * Declares that the popup shows a retry button.
     *
     * @return {@code true}.
     */
    @Override
    public boolean showsRetryButton() {
        // This class does not override isRetryOptionShown, and the base version delegates here, so
        // the retry option is also reported as shown.
        return true;
    }

    /**
     * Provides the simple names of screens excluded for this popup.
     *
     * @return excluded screen names.
     */
    @Override
    public List<String> getExcludedScreenNames() {
        final List<String> exclusions = new ArrayList<>();
        // Entries are simple class names, not classes. Renaming one of these classes changes the
        // stored string.
        exclusions.add(QuickStartFragment.class.getSimpleName());
        exclusions.add(CalibrationTutorialActivity.class.getSimpleName());
        exclusions.add(ConfirmNetworkFragment.class.getSimpleName());
        return exclusions;
    }

    /**
     * Provides the dashboard and cleaning screens related to this popup.
     *
     * @return related screens for this error popup.
     */
    @Override
    public List<Class> getRelatedScreens() {
        final List<Class> relatedScreens = new ArrayList<>();
        // Same set as RobotNoCloudPopup plus MessagesFragment. AppNoInternetPopup adds
        // DiagnosticsScreen on top of this set.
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

        return relatedScreens;
    }

    /**
     * Declares that this popup does not show the device status.
     *
     * @return {@code false}.
     */
    @Override
    public boolean showsDeviceStatus() {
        // Hides device status, overriding the base default of true. RobotNoCloudPopup does the
        // same.
        return false;
    }
}
