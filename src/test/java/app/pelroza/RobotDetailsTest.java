/*
 * Drives the robot details screen in a Robolectric run against the server replacement, which the
 * SettingsRun.Server rule starts before the test and stops after it. The test renames robot
 * R10000AA01, which signIn attaches to the new user. It checks the new name at the server and on
 * screen, then confirms disconnect and checks where Home sends the user. Each wait goes through
 * SettingsRun.settle, which idles the main looper until its condition holds.
 */
package app.pelroza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.module.main.home.HomeActivity;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.settings.SettingsRun;
import app.setup.scanqr.ScanQrFragment;
import app.ui.dialog2.RenameRobotDialog;

@RunWith(RobolectricTestRunner.class)
public class RobotDetailsTest {

    @Rule
    public final SettingsRun.Server server = new SettingsRun.Server();

    /** Settings → Robot details: a new name is saved on the server; disconnecting returns to set-up. */
    @Test
    public void renameIsSavedAndDisconnectReturnsToSetup() {
        SettingsRun.signIn();
        HomeActivity home = SettingsRun.settings();
        SettingsRun.tapSetting(home, R.string.robot_details);
        // The details screen is added after the row tap, so the lookup below waits until it is
        // there.
        SettingsRun.settle(() -> SettingsRun.fragment(home, PelroZaFragment.class) != null);
        PelroZaFragment details = SettingsRun.fragment(home, PelroZaFragment.class);

        details.requireView().findViewById(R.id.robot_details_robot_name_edit).performClick();
        SettingsRun.settle(() -> SettingsRun.fragment(details.requireActivity(), RenameRobotDialog.class) != null
                || !details.getChildFragmentManager().getFragments().isEmpty());
        // The cast takes the first child fragment, so it relies on the rename dialog being the
        // details screen's only child.
        RenameRobotDialog dialog = (RenameRobotDialog) details.getChildFragmentManager().getFragments().get(0);
        ((EditText) dialog.requireView().findViewById(R.id.dialog_robot_rename_serialET)).setText("Pool Buddy");
        // The view clicked is the progress container inside the confirm button, not the button
        // itself.
        dialog.requireView().findViewById(R.id.dialog_robot_rename_confirm)
                .findViewById(R.id.custom_progress_container).performClick();
        SettingsRun.settle(() -> !dialog.isAdded());

        // Reading the robot back by serial R10000AA01 shows that the save reached the server, not
        // only the screen.
        assertEquals("Pool Buddy", SettingsRun.api().getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst().getData().getName());
        assertEquals("Pool Buddy", ((TextView) details.requireView().findViewById(R.id.robot_details_robot_name)).getText().toString());

        details.requireView().findViewById(R.id.fragment_wifi_robot_details_disconnect_btn).performClick();
        // One looper pass lets the disconnect confirmation dialog show before getLatestDialog
        // reads it.
        SettingsRun.settle(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.two_bttons_custom_alert_dialog_negative_btn)
                .findViewById(R.id.custom_progress_container).performClick();
        SettingsRun.settle(home::isFinishing);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ScanQrFragment.class, next.getSerializableExtra("EXTRA_FRAGMENT"));
    }
}
