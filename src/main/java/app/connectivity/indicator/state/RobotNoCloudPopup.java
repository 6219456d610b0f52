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
import app.poolconfig.PoolConfigFragment;
import app.quickstart.ui.QuickStartFragment;
import app.feature.weekly.WeeklyFragment;
import app.feature.weekly.regular.RegularFragment;
import app.ui.welcome.WelcomeFragment;
import app.visualization.VisualizationFragment;

/**
 * Popup shown when the robot has no connection to the cloud.
 */
public class RobotNoCloudPopup extends ErrorConnectivityPopup {

    @Override
    public ConnectivityState getState() {
        return ConnectivityState.CLOUD_DISCONNECTED_ERROR_ROBOT_NO_CLOUD_CONNECTION;
    }

    @Override
    public String getBodyText() {
        // The body and the message are both fixed to this string. They do not use the zero message
        // id below.
        return getString(R.string.no_connection_to_cloud_text_android);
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
    public Section getAction() {
        return new Section.ErrorConnectionError();
    }

    /**
     * Provides the heading and body of the trouble shooting content.
     *
     * @return trouble shooting content for this state.
     */
    @Override
    public TroubleShootingData getTroubleShootingData() {
        return new TroubleShootingData(R.string.pws_disconnected_header, R.string.pws_disconnected_text);
    }

    @Override
    public String getMessageText() {
        // Kept identical to getBodyText, because getMessageResourceId is zero.
        return getString(R.string.no_connection_to_cloud_text_android);
    }

    @Override
    public int getMessageResourceId() {
        // Zero only reaches callers that read the id directly or go through getBodyResourceId.
        return 0;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.no_robot_connection_to_cloud_title;
    }

    /**
     * Provides About content for the robot cloud-disconnected state.
     *
     * @return support items of the popup.
     */
    @Override
    public List<SupportItem> getSupportItems() {
        final List<SupportItem> supportItems = new ArrayList<>();
        supportItems.add(new SupportItem.ABOUT());
        return supportItems;
    }

    /**
     * Hides the retry option for this popup.
     *
     * @return {@code false}.
     */
    @Override
    public boolean isRetryOptionShown() {
        // Returns false even though showsRetryButton returns true. This override breaks the base
        // link between the two.
        return false;
    }

    /**
     * Marks this as a cloud outage state.
     *
     * @return {@code true}.
     */
    @Override
    public boolean isCloudOutage() {
        return true;
    }

    @Override
    public int getButtonResourceId() {
        // Replaces the base default button label.
        return R.string.check_out_other_solutions;
    }

    /**
     * Provides the resource for the retry action.
     *
     * @return try-again action string resource id.
     */
    @Override
    public int getActionResourceId() {
        // The base getSecondaryText reads this id too, so both labels show the try-again text.
        return R.string.try_again_connection_error;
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
        exclusions.add(QuickStartFragment.class.getSimpleName());
        // Unlike AppNoCloudPopup, ConfirmNetworkFragment is not excluded.
        exclusions.add(CalibrationTutorialActivity.class.getSimpleName());

        return exclusions;
    }

    /**
     * Provides the screens related to this popup.
     *
     * @return related screens.
     */
    @Override
    public List<Class> getRelatedScreens() {
        final List<Class> relatedScreens = new ArrayList<>();
        // Same as AppNoCloudPopup without MessagesFragment, 11 classes in all.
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

        return relatedScreens;
    }

    /**
     * Declares that this popup does not show the device status.
     *
     * @return {@code false}.
     */
    @Override
    public boolean showsDeviceStatus() {
        // Hides device status, overriding the base default of true.
        return false;
    }
}
