package app.setup.robot.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.remote.server.request.ScanQRRequest;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.bootstrap.prefs.AppPreferences;
import app.robot.connect.BleScanFragment;
import app.setup.robotsearch.RobotSearchFragment;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/**
 * Job 9: a free motor unit in range, listed by the nearby search, is paired with a robot. Its
 * screen names the robot the server says it is meant for, and "my robot" fits it to that robot:
 * the server holds the unit in it, and the app, holding the robot with its new unit, opens the
 * Bluetooth step. ("Robot not recognized": RobotNotRecognizedTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class FreeMotorUnitPresenterTest {

    @Test
    public void myRobotFitsTheUnitToTheRobotItsScreenNames() throws Exception {
        SetupActivity activity = freeUnitScreen("mia.myrobot@example.com", "M2000A03");
        assertEquals("R10000AA02", ((TextView) activity.findViewById(R.id.free_mu_robot_serial_number)).getText().toString());
        activity.findViewById(R.id.free_mu_robot_my_robot).performClick();

        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, BleScanFragment.class) != null));
        assertEquals("R10000AA02", RobotRepository.getInstance().robot.getSerialNumber());
        assertEquals("M2000A03", RobotRepository.getInstance().robot.getMotorUnitSerial());
        assertEquals("M2000A03", JobRun.api().getPelroZaBySN(new ScanQRRequest("R10000AA02")).blockingFirst().getData().getMotorUnitSerial());
    }

    /** The nearby search, with the given free unit in range, and a tap on its row: the unit's screen. */
    static SetupActivity freeUnitScreen(String email, String motorUnit) throws Exception {
        JobRun.server();
        JobRun.phoneReady();
        JobRun.signedUp(email);
        AppPreferences.instance.preferences.edit().putBoolean("qr_help_shown", true).commit();
        JobRun.robotInRange(new RobotStandIn(new RobotState(motorUnit)));

        SetupActivity activity = JobRun.setup(RobotSearchFragment.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(JobRun.settle(() -> list.getChildCount() == 1));
        list.getChildAt(0).performClick();
        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, FreeMotorUnitFragment.class) != null));
        return activity;
    }
}
