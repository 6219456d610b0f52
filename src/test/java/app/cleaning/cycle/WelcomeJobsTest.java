package app.cleaning.cycle;

import static org.junit.Assert.assertEquals;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.JobRun;
import app.RobotRun;
import app.ui.welcome.contract.WelcomeCleaningFragment;
import stubs.robot.RobotState;

/** The Welcome tab's jobs, with the robot reached through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobsTest {

    @Test
    public void welcomeShowsTheRobotsStatus() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        run.waitFor("the idle robot's screen", () -> run.shown(NotCleaningFragment.class) != null);

        // the robot starts a cycle by itself (its power supply's button); the shadow reports it
        run.robot.setSystemState(RobotState.ON);
        run.broker.report("{}");
        run.waitFor("the cleaning screen", () -> run.shown(WelcomeCleaningFragment.class) != null);
    }

    @Test
    public void startACycleAndStopIt() throws Exception {
        RobotRun run = RobotRun.connect("R10000AA01");
        run.home(null);
        run.waitFor("the idle robot's screen", () -> run.shown(NotCleaningFragment.class) != null);

        startAndStop(run);
    }

    /** From the idle robot's screen the user starts a cycle, then stops it; the robot and Welcome follow. */
    static void startAndStop(RobotRun run) {
        run.shown(NotCleaningFragment.class).requireView().findViewById(R.id.large_start_btn_iv).performClick();
        // the clean-mode dialog: "let's go"
        RobotRun.pressInDialog(R.id.lets_go_btn);
        run.waitFor("the robot on", () -> run.robot.getSystemState() != RobotState.OFF);
        run.waitFor("the cleaning screen", () -> run.shown(WelcomeCleaningFragment.class) != null);

        RobotRun.press(run.shown(WelcomeCleaningFragment.class).requireView().findViewById(R.id.fragment_welcome_cleaning_main_button));
        // the stop dialog: "confirm"
        RobotRun.pressInDialog(R.id.two_bttons_custom_alert_dialog_negative_btn);
        run.waitFor("the robot off", () -> run.robot.getSystemState() == RobotState.OFF);
        run.waitFor("the idle robot's screen", () -> run.shown(NotCleaningFragment.class) != null);
    }
}
