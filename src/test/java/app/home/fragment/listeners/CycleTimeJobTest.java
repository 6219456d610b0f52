package app.home.fragment.listeners;

import com.cymeria.app.R;
import com.cymeria.app.widget.AppCircleChooserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.RobotRun;

/** Job 18: the user picks a cycle time on the Cycle time tab and confirms it; the robot takes it. */
@RunWith(RobolectricTestRunner.class)
public class CycleTimeJobTest {

    @Test
    public void confirmedCycleTimeGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R1000001");
        // the cycle time is chosen while the robot runs
        run.robot.setSystemState(stubs.robot.RobotState.ON);
        run.home(null);
        run.broker.report("{}");
        run.home.switchToFragment(MaintenanceScreen.class, null, false, false);
        run.waitFor("the Cycle time tab", () -> run.shown(MaintenanceScreen.class) != null);
        AppCircleChooserView chooser = run.home.findViewById(R.id.fragment_cycle_time_appCircleChooserView);
        run.waitFor("the cycle times", () -> chooser.getChildCount() > 1);
        String picked = ((android.widget.Button) chooser.getChildAt(1)).getText().toString();
        chooser.getChildAt(1).performClick();
        JobRun.settle(() -> true);
        // the change dialog: "continue"
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_action_btn).performClick();

        double hours = Double.parseDouble(picked.split(" ")[0]);
        run.waitFor("the cycle time written", () -> run.broker.reported().path("cycleInfo").path("cycleTime").asInt() == (int) (hours * 60));
    }
}
