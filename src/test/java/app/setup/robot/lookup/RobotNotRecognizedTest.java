package app.setup.robot.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.robot.connect.BleScanFragment;
import app.setup.scanqr.ScanQrFragment;

/**
 * Job 9, the other button: on a free motor unit's screen, "robot not recognized" asks for the
 * robot's serial, scanned from the robot's code or typed (the typed one here: ten characters, as on
 * the code); the server fits the unit to that robot, and the app, holding the robot with its new
 * unit, opens the Bluetooth step. (A class of its own: the app's Bluetooth scanner, made once,
 * scans for the first test of a run only.)
 */
@RunWith(RobolectricTestRunner.class)
public class RobotNotRecognizedTest {

    @Test
    public void robotNotRecognizedTakesTheRobotsTypedSerialAndTheServerFitsTheUnitToIt() throws Exception {
        SetupActivity activity = FreeMotorUnitPresenterTest.freeUnitScreen("tom.typed@example.com", "M2000A05");
        activity.findViewById(R.id.free_mu_robot_robot_not_recognized).performClick();
        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, ScanQrFragment.class) != null));

        activity.findViewById(R.id.search_nearby_layout).performClick(); // "enter manually"
        assertTrue(JobRun.settle(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_enter_serial_serialET) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        JobRun.type(dialog.getWindow().getDecorView(), R.id.dialog_enter_serial_serialET, "R10000AA01");
        dialog.findViewById(R.id.dialog_enter_serial_confirm).performClick();

        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, BleScanFragment.class) != null));
        assertEquals("R10000AA01", RobotRepository.getInstance().robot.getSerialNumber());
        assertEquals("M2000A05", RobotRepository.getInstance().robot.getMotorUnitSerial());
        assertEquals("M2000A05", JobRun.api().getPelroZaBySN(new ScanQRRequest("R10000AA01")).blockingFirst().getData().getMotorUnitSerial());
    }
}
