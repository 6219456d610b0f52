package app.cleaning.mode;

import androidx.recyclerview.widget.RecyclerView;

import com.cymeria.app.R;
import com.cymeria.app.data.model.robot.NewCleanMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.RobotRun;
import app.bootstrap.FeatureProvider;
import app.ui.welcome.WelcomeFragment;
import app.ui.welcome.contract.WelcomeCleaningFragment;
import stubs.robot.RobotState;

/** Job 17: the user picks a cleaning mode on the Cleaning mode tab and starts it; the robot cleans in that mode. */
@RunWith(RobolectricTestRunner.class)
public class CleanModeJobTest {

    @Test
    public void pickedModeGoesToTheRobot() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        NewCleanMode picked = startInTheSecondMode(run);
        run.waitFor("the robot on", () -> run.robot.getSystemState() != RobotState.OFF);
        // the mode follows once the robot has started
        run.waitFor("the mode written", () -> picked.getCloudValue().equals(run.broker.reported().path("cleaningMode").path("mode").asText()));
        // the user goes back to the Welcome tab, which shows the cycle running
        run.tap(WelcomeFragment.class);
        run.waitFor("the cleaning screen", () -> run.shown(WelcomeCleaningFragment.class) != null);
    }

    /** On the Cleaning mode tab the user picks the second mode and starts it; the mode picked. */
    public static NewCleanMode startInTheSecondMode(RobotRun run) {
        run.home(CleanModeFragment.class);
        RecyclerView list = run.home.findViewById(R.id.cleaning_mode_recyclerview);
        run.waitFor("the modes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(1);
        run.waitFor("the second mode's row", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        RobotRun.press(run.home.findViewById(R.id.start_btn));
        return FeatureProvider.INSTANCE.getCleanModeList().get(1);
    }
}
