package app.setup.robot.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.bootstrap.prefs.AppPreferences;
import app.robot.connect.BleScanFragment;
import app.setup.robotsearch.RobotSearchFragment;
import app.setup.scanqr.ScanQrFragment;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/**
 * Job 9: a free motor unit in range, listed by the nearby search, is paired with the robot it is
 * fitted to. Its screen's "my robot" asks for the robot's serial, scanned from the robot's code or
 * typed (the typed one here: ten characters, as on the code); the server fits the unit to that
 * robot, and the app, holding the robot with its new unit, opens the Bluetooth step.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeMotorUnitPresenterTest {

    @Test
    public void myRobotTakesTheRobotsTypedSerialAndTheServerFitsTheUnitToIt() throws Exception {
        JobRun.server();
        JobRun.phoneReady();
        JobRun.signedUp("tom.typed@example.com");
        AppPreferences.instance.preferences.edit().putBoolean("qr_help_shown", true).commit();
        JobRun.robotInRange(new RobotStandIn(new RobotState("M2000A03")));

        SetupActivity activity = JobRun.setup(RobotSearchFragment.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(JobRun.settle(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, FreeMotorUnitFragment.class) != null));
        activity.findViewById(R.id.free_mu_robot_my_robot).performClick();
        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, ScanQrFragment.class) != null));

        activity.findViewById(R.id.search_nearby_layout).performClick(); // "enter manually"
        assertTrue(JobRun.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter_serial_serialET) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        JobRun.type(dialog.getWindow().getDecorView(), R.id.dialog_enter_serial_serialET, "R10000AA01");
        dialog.findViewById(R.id.dialog_enter_serial_confirm).performClick();

        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, BleScanFragment.class) != null));
        assertEquals("R10000AA01", RobotRepository.getInstance().robot.getSerialNumber());
        assertEquals("M2000A03", RobotRepository.getInstance().robot.getMotorUnitSerial());
        assertEquals("M2000A03", JobRun.api().getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst().getData().getMotorUnitSerial());
    }
}
