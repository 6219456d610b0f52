/*
 * Walks the smart robot to the mapping loader through the shared steps of MappingJobTest, then
 * tests the stop button's dialog. Cancelling must leave the robot on. A second press, confirmed,
 * must turn it off and take the loader away.
 */
package app.welcome.loader;

import static org.junit.Assert.assertEquals;

import com.cymeria.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.RobotRun;
import app.welcome.MappingJobTest;
import stubs.robot.RobotState;

/** The mapping loader's stop button asks first; only "confirm" (StopConfirmListener.onAccepted) turns the robot off. */
@RunWith(RobolectricTestRunner.class)
public class StopMappingTest {

    @Test
    public void stopTurnsTheRobotOffOnlyOnceConfirmed() throws Exception {
        RobotRun run = MappingJobTest.atStartMapping();
        MappingJobTest.start(run);

        RobotRun.press(run.shown(LoaderFragment.class).requireView().findViewById(R.id.welcome_loader_stop_button));
        // the stop dialog: "cancel"
        ShadowDialog.getLatestDialog().findViewById(R.id.two_bttons_custom_alert_dialog_positive_btn).performClick();
        // Waiting for the dialog to close before the check shows that the cancel path has finished
        // without changing the robot's state.
        run.waitFor("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RobotState.ON, run.robot.getSystemState());

        // the button takes one click in half a second (throttleFirst)
        Thread.sleep(600);
        RobotRun.press(run.shown(LoaderFragment.class).requireView().findViewById(R.id.welcome_loader_stop_button));
        // "confirm"
        RobotRun.pressInDialog(R.id.two_bttons_custom_alert_dialog_negative_btn);
        run.waitFor("the robot off", () -> run.robot.getSystemState() == RobotState.OFF);
        // The loader must go once the robot is off; shown returning null means it is no longer
        // displayed.
        run.waitFor("the loader left", () -> run.shown(LoaderFragment.class) == null);
    }
}
