/*
 * Drives Home's connectivity popup and error screen for a robot reached over the cloud. Each test
 * connects the robot and opens Home. It then either reads the popup while the cloud link holds, or
 * drops the broker's links so the app falls back to its no-cloud state. The switch-to-Bluetooth
 * button, reached from the popup or from the error screen, must set ConnectionStateManager's
 * one-time BLE flag and start SetupActivity on BleScanFragment. The second and third tests share
 * the broker drop and differ only in where the button is found.
 */
package app.home.connectivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.connectionstate.ConnectionStateManager;
import com.cymeria.app.module.main.home.HomePresenterImpl;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.bootstrap.TranslationManager;
import app.connectivity.indicator.state.AppNoCloudPopup;
import app.connectivity.presenter.ErrorConnectivityFragment;
import app.robot.connect.BleScanFragment;

/** Job 29: the user opens the connectivity popup from Home's toolbar and acts on it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityPopupJobTest {

    @Test
    public void popupShowsTheCloudLink() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        // The button is pressed only after the presenter has chosen an indicator, since the
        // popup's content follows that indicator.
        run.waitFor("a connectivity indicator", () -> ((HomePresenterImpl) run.home.presenter).primaryIndicator != null);
        run.home.findViewById(R.id.connectivity_btn).performClick();
        // Settling on a condition that already holds gives the popup's queued work a turn before
        // its visibility is read.
        JobRun.settle(() -> true);
        assertEquals(View.VISIBLE, run.home.connectivityPopup.getVisibility());
        // over the cloud the popup tells so; it offers neither retry nor a switch to Bluetooth
        assertEquals(View.GONE, run.home.findViewById(R.id.connectivity_popup_action_item).getVisibility());
        assertEquals(View.GONE, run.home.findViewById(R.id.popup_connectivity_try_again_btn).getVisibility());
        // a second press closes it
        run.home.findViewById(R.id.connectivity_btn).performClick();
        // No settle is needed after the second press, because the popup is hidden by the time the
        // click returns.
        assertEquals(View.GONE, run.home.connectivityPopup.getVisibility());
    }

    @Test
    public void cloudLinkLostSwitchesToBluetoothFromThePopup() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        // Dropping the broker's links is what moves the presenter to AppNoCloudPopup.
        run.broker.dropLinks();
        run.waitFor("the no-cloud indicator", () -> ((HomePresenterImpl) run.home.presenter).primaryIndicator instanceof AppNoCloudPopup);
        run.home.findViewById(R.id.connectivity_btn).performClick();
        JobRun.settle(() -> true);
        // (the tab under it shows the connectivity error screen, with buttons of the same ids)
        TextView toBluetooth = run.home.connectivityPopup.findViewById(R.id.popup_connectivity_try_again_btn);
        // The button's id is reused for a different action here, so its text is compared with the
        // translated Bluetooth label, not the retry label.
        assertEquals(View.VISIBLE, toBluetooth.getVisibility());
        assertEquals(TranslationManager.INSTANCE.translateRes(R.string.change_to_bluetooth_connectivity), toBluetooth.getText().toString());

        toBluetooth.performClick();
        // The click itself sets the one-time BLE flag before any activity starts.
        assertTrue(ConnectionStateManager.INSTANCE.isOneTimeBLEConnection());
        // Robolectric records started activities instead of launching them, so the intent can be
        // read back from Home's shadow.
        Intent next = shadowOf(run.home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BleScanFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
    }

    @Test
    public void cloudLinkLostSwitchesToBluetoothFromTheErrorScreen() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        run.broker.dropLinks();
        run.waitFor("the connectivity error screen", () -> run.shown(ErrorConnectivityFragment.class) != null);
        // the error screen's second button offers the switch to Bluetooth
        View toBluetooth = run.shown(ErrorConnectivityFragment.class).getView().findViewById(R.id.popup_connectivity_try_again_btn);
        assertEquals(View.VISIBLE, toBluetooth.getVisibility());
        assertEquals(TranslationManager.INSTANCE.translateRes(R.string.change_to_bluetooth_connectivity),
                ((TextView) toBluetooth).getText().toString());
        // Checking the flag before the click shows that this click, not an earlier step, sets it.
        assertFalse(ConnectionStateManager.INSTANCE.isOneTimeBLEConnection());

        toBluetooth.performClick();
        assertTrue(ConnectionStateManager.INSTANCE.isOneTimeBLEConnection());
        Intent next = shadowOf(run.home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(BleScanFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
        // This path also finishes Home, which the popup test does not check.
        assertTrue(run.home.isFinishing());
    }
}
