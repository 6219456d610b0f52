package app.setup.robotsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.ProgressConnectionStatus;
import com.cymeria.app.data.source.robot.RobotRepository;
import com.cymeria.app.module.setup.SetupActivity;
import com.cymeria.app.module.setup.error.wrongRoobot.WrongRobotActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.robot.connect.BleScanFragment;
import stubs.robot.RobotStandIn;
import stubs.robot.RobotState;

/**
 * Job 8: the nearby search finds the robot in range by the name it advertises (its motor unit,
 * which the server knows as robot R10000AA01's), lists it by its robot serial, and a tap on it
 * opens the Bluetooth step, which links the phone to that robot. A motor unit the server doesn't
 * know, in range beside it, doesn't stop the search; its row opens the "robot not found" screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNearbyJobTest {

    @Test
    public void theRobotInRangeIsListedAndPickingItConnectsToIt() throws Exception {
        JobRun.server();
        JobRun.phoneReady();
        JobRun.signedUp("nora.nearby@example.com");
        // beside it, a motor unit the server doesn't know (-6): listed too, and the search goes on
        JobRun.robotInRange(new RobotStandIn(new RobotState("M2000A09")));
        String address = JobRun.robotInRange(new RobotStandIn(new RobotState("M2000A01"))).getAddress();

        SetupActivity activity = JobRun.setup(RobotSearchFragment.class);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertTrue(JobRun.settle(() -> list.getAdapter().getItemCount() == 2));

        // the unknown unit's row opens its error screen, naming the unit
        JobRun.row(list, "M2000A09").performClick();
        Intent wrongRobot = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrongRobotActivity.class.getName(), wrongRobot.getComponent().getClassName());
        WrongRobotActivity error = Robolectric.buildActivity(WrongRobotActivity.class, wrongRobot).setup().get();
        assertEquals(error.getString(R.string.mu_not_exist_title), ((TextView) error.findViewById(R.id.wrong_app_title)).getText().toString());
        assertTrue(((TextView) error.findViewById(R.id.motor_unit_serial)).getText().toString().endsWith("M2000A09"));

        JobRun.row(list, "R10000AA01").performClick();

        assertTrue(JobRun.settle(() -> JobRun.fragment(activity, BleScanFragment.class) != null));
        assertEquals(address, RobotRepository.getInstance().robot.getBluetoothDeviceAddress());
        assertTrue(JobRun.settle(() -> RobotRepository.getInstance().getConnectionStatus() == ProgressConnectionStatus.CONNECTED));
    }
}
