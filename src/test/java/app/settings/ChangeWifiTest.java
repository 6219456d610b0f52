package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cymeria.app.R;
import com.cymeria.app.data.model.CommunicationType;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.RobotRun;
import app.bootstrap.prefs.AppPreferences;
import app.robot.connect.BleScanFragment;
import app.settings.wifi.ConfirmNetworkFragment;
import app.setup.wifi.WifiInfoFragment;
import app.ui.settings.header.WifiSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class ChangeWifiTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /**
     * Settings → Wi-Fi settings over Bluetooth: set-up opens at the confirm-network screen; the user goes on, types the
     * password of the network the phone is on, and the robot holds the new network.
     */
    @Test
    public void overBluetoothTheRobotGetsTheNewNetwork() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.robot.addNetworkInReach("NewHome", "pool-pass2");
        JobRun.phoneOnWifi("NewHome");
        run.overBluetooth();
        HomeActivity home = run.home(SettingsFragment.class);
        SettingsRun.tapSetting(home, R.string.wifi_settings);

        // The row tap starts SetupActivity, with the screen to open carried in EXTRA_FRAGMENT.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfirmNetworkFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
        // Robolectric records started activities instead of launching them, so the test builds
        // SetupActivity from the recorded intent.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, next).setup().get();
        assertTrue(JobRun.settle(() -> JobRun.fragment(setup, ConfirmNetworkFragment.class) != null));
        setup.findViewById(R.id.fragment_wifi_robot_details_continue_btn).performClick();
        assertTrue(JobRun.settle(() -> JobRun.fragment(setup, WifiInfoFragment.class) != null));
        JobRun.type(setup.findViewById(R.id.fragment_content), R.id.fragment_wifi_password_ET, "pool-pass2");
        RobotRun.press(setup.findViewById(R.id.fragment_wifi_robot_details_continue_btn));

        run.waitFor("the robot on the new network", run.robot::wifiConnected);
        assertEquals("NewHome", run.robot.getWifiSsid());
    }

    /** Over the cloud: the Wi-Fi page shows, and reconfiguring marks the change and opens the Bluetooth scan. */
    @Test
    public void overTheCloudReconfiguringOpensTheBluetoothScan() {
        SettingsRun.signIn();
        RobotRepository.getInstance().connectionState.setCommunicationType(CommunicationType.CLOUD);
        // no cloud session is joined here, so the Settings tab would show the connecting screen:
        // the settings list is opened as the tab opens it once connected
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.switchToFragment(SettingsFragment.class, null, false, false);
        SettingsRun.settle(() -> SettingsRun.fragment(home, SettingsFragment.class) != null);
        SettingsRun.tapSetting(home, R.string.wifi_settings);
        SettingsRun.settle(() -> SettingsRun.fragment(home, WifiSettingsFragment.class) != null);
        WifiSettingsFragment page = SettingsRun.fragment(home, WifiSettingsFragment.class);
        assertNotNull(page);

        page.requireView().findViewById(R.id.internal_wifi_settings_change_network).performClick();
        // One looper pass lets the confirmation dialog show before getLatestDialog reads it.
        SettingsRun.settle(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.two_bttons_custom_alert_dialog_negative_btn)
                .findViewById(R.id.custom_progress_container).performClick();
        // The wait ends once Home is finishing; the started intent is read only after that.
        SettingsRun.settle(home::isFinishing);

        // Reconfiguring records in preferences that the Wi-Fi is being changed; SettingsRun.start
        // cleared those preferences for the run.
        assertTrue(AppPreferences.instance.isWifiChanged());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BleScanFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
    }
}
