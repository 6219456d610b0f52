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

import app.bootstrap.prefs.AppPreferences;
import app.robot.connect.BleScanFragment;
import app.settings.wifi.ConfirmNetworkFragment;
import app.ui.settings.header.WifiSettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class ChangeWifiTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Settings → Wi-Fi settings over Bluetooth: set-up opens at the confirm-network screen. */
    @Test
    public void overBluetoothSetupOpensAtConfirmNetwork() {
        SettingsRun.signIn();
        RobotRepository.getInstance().connectionState.setCommunicationType(CommunicationType.BLUETOOTH);
        HomeActivity home = SettingsRun.settings();
        SettingsRun.tapSetting(home, R.string.wifi_settings);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ConfirmNetworkFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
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
        SettingsRun.settle(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.two_bttons_custom_alert_dialog_negative_btn)
                .findViewById(R.id.custom_progress_container).performClick();
        SettingsRun.settle(home::isFinishing);

        assertTrue(AppPreferences.instance.isWifiChanged());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BleScanFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
    }
}
