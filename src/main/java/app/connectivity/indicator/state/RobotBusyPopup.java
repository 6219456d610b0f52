/*
 * Describes the error popup for a busy robot, targeting ErrorConnectivityFragment with the
 * inherited error indicator. It leaves the retry flags at their false defaults while isAutoRetry
 * keeps the true default from ConnectivityPopupKt, so isRetryOptionShown returns false. The button
 * label is the inherited no-connection-to-cloud string.
 */
package app.connectivity.indicator.state;

import com.cymeria.app.R;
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
import app.home.fragment.listeners.MaintenanceScreen;
import app.poolconfig.PoolConfigFragment;
import app.quickstart.ui.QuickStartFragment;
import app.feature.weekly.WeeklyFragment;
import app.feature.weekly.regular.RegularFragment;
import app.settings.wifi.ConfirmNetworkFragment;
import app.ui.welcome.WelcomeFragment;
import app.visualization.VisualizationFragment;

/**
 * Popup shown when the robot is busy.
 */
public class RobotBusyPopup extends ErrorConnectivityPopup {

    @Override
    public ConnectivityState getState() {
        // Equals and hashCode in AbstractConnectivityPopup derive from this state only.
        return ConnectivityState.CLOUD_DISCONNECTED_ERROR_ROBOT_IS_BUSY;
    }

    @Override
    public int getPopupImageResourceId() {
        // The popup image is the same drawable BleEnablePopup uses, not an error image.
        return R.drawable.ble_connection_popup;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.ble_connection;
    }

    @Override
    public Section getAction() {
        // A new Section object is created on each call.
        return new Section.ErrorPowerSupplyBusy();
    }

    /**
     * Title and message ids also serve as the popup title and body through the base class
     * defaults.
     */
    @Override
    public int getTitleResourceId() {
        return R.string.pws_is_busy_title;
    }

    @Override
    public int getMessageResourceId() {
        return R.string.pws_is_busy_text;
    }

    /**
     * Provides About content for the busy state.
     *
     * @return support items of the popup.
     */
    @Override
    public List<SupportItem> getSupportItems() {
        // Only the ABOUT item, as in AppNoCloudPopup and RobotNoCloudPopup.
        final List<SupportItem> supportItems = new ArrayList<>();
        supportItems.add(new SupportItem.ABOUT());
        return supportItems;
    }

    /**
     * Provides the simple names of screens excluded for this popup.
     *
     * @return excluded screen names.
     */
    @Override
    public List<String> getExcludedScreenNames() {
        // The same three simple class names that AppNoCloudPopup excludes; a fresh list is built
        // on each call.
        final List<String> exclusions = new ArrayList<>();
        exclusions.add(QuickStartFragment.class.getSimpleName());
        exclusions.add(CalibrationTutorialActivity.class.getSimpleName());
        exclusions.add(ConfirmNetworkFragment.class.getSimpleName());
        return exclusions;
    }

    /**
     * Provides the dashboard and cleaning screens related to this popup.
     *
     * @return related screens for this popup.
     */
    @Override
    public List<Class> getRelatedScreens() {
        // Ten screens: the AppNoCloudPopup set without HistoryFragment and MessagesFragment.
        final List<Class> relatedScreens = new ArrayList<>();
        relatedScreens.add(WelcomeFragment.class);
        relatedScreens.add(CleanModeFragment.class);
        relatedScreens.add(ManualDriveFragment.class);
        relatedScreens.add(VisualizationFragment.class);
        relatedScreens.add(RegularDelayFragment.class);
        relatedScreens.add(RegularFragment.class);
        relatedScreens.add(PoolConfigFragment.class);
        relatedScreens.add(WeeklyFragment.class);
        relatedScreens.add(DelayFragment.class);
        relatedScreens.add(MaintenanceScreen.class);

        return relatedScreens;
    }
}
