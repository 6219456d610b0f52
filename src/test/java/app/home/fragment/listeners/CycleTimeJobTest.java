package app.home.fragment.listeners;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.CycleInfo;
import com.cymeria.app.widget.AppCircleChooserView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.JobRun;
import app.RobotRun;

/** Job 18: the user picks a cycle time on the Cycle time tab and confirms it; the robot takes it and the tab shows when the cycle ends. */
@RunWith(RobolectricTestRunner.class)
public class CycleTimeJobTest {

    @Test
    public void confirmedCycleTimeGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        // the cycle time is chosen while the robot runs
        run.robot.setSystemState(stubs.robot.RobotState.ON);
        run.home(null);
        // the robot started its cycle ten minutes ago: 90 minutes in mode "all"
        long started = System.currentTimeMillis() / 1000 - 600;
        run.broker.report("{\"cycleInfo\":{\"cycleStartTime\":" + started + ",\"cycleStartTimeUTC\":" + started
                + ",\"cleaningMode\":{\"mode\":\"all\",\"cycleTime\":90}}}");
        run.tap(MaintenanceScreen.class);
        run.waitFor("the Cycle time tab", () -> run.shown(MaintenanceScreen.class) != null);
        AppCircleChooserView chooser = run.home.findViewById(R.id.fragment_cycle_time_appCircleChooserView);
        run.waitFor("the cycle times", () -> chooser.getChildCount() > 1);
        String picked = ((android.widget.Button) chooser.getChildAt(1)).getText().toString();
        chooser.getChildAt(1).performClick();
        JobRun.settle(() -> true);
        // the change dialog: "continue"
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_alert_dialog_action_btn).performClick();

        int minutes = (int) (Double.parseDouble(picked.split(" ")[0]) * 60);
        String finish = new CycleInfo(minutes, started, started).finishCycleTime();
        android.widget.TextView finishTime = run.home.findViewById(R.id.finish_time);
        run.waitFor("the new end of the cycle shown", () -> finish.equals(finishTime.getText().toString()));
    }
}
